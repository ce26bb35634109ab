/*
 * Shows banner images fetched from the network in a list and opens a banner's link in a browser
 * when it is tapped. onCreate sets up the toolbar with a back button that finishes the activity,
 * then requests banners for the "main" key through NetworkClient. The success listener stores the
 * list in bannerModels and calls addBannerViews, which appends one image view per model to
 * bannerLayout. The error listener only logs. addBannerViews depends on bannerModels having been
 * set first.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerActivity extends BaseActivity {
    /**
     * Container from activity_banner that receives one image view per banner, appended in list
     * order.
     */
    LinearLayout bannerLayout;
    /**
     * Set only by the response listener, so it is null until the request succeeds and
     * addBannerViews must not run before then.
     */
    List<MainBannerViewPager.BannerModel> bannerModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banner);

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("이벤트 보기");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bannerLayout = (LinearLayout)findViewById(R.id.banner_layout);

        NetworkClient nc = NetworkClient.getInstance(this);
        // The request is asynchronous, so onCreate returns before any banner arrives; if the error
        // listener fires, no views are added.
        nc.mainBannerImage("main",
                new Response.Listener<List<MainBannerViewPager.BannerModel>>() {
                    @Override
                    public void onResponse(List<MainBannerViewPager.BannerModel> bannerModels) {
                        Logger.d("asdf", "banner models " + bannerModels.toString());

                        BannerActivity.this.bannerModels = bannerModels;
                        addBannerViews();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.d("asdf", "error = " + error.getLocalizedMessage());
                    }
                });

    }

    private void addBannerViews() {
        for (int i = 0; i < bannerModels.size(); i++) {
            MainBannerViewPager.BannerModel bannerModel = bannerModels.get(i);

            SimpleDraweeView imgView = new SimpleDraweeView(this);
            bannerLayout.addView(imgView);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The model is kept as the view's tag so the click handler can read it back from the
            // tapped view.
            imgView.setTag(bannerModel);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainBannerViewPager.BannerModel bannerModel = (MainBannerViewPager.BannerModel) v.getTag();

                    if (bannerModel != null) {
                        // A banner whose link_url is null or empty does nothing when tapped.
                        if (!TextUtils.isEmpty(bannerModel.link_url)) {
                            // 브라우저를 통해 open
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerModel.link_url));
                            startActivity(browserIntent);
                        }
                    }
                }
            });

            // The width is read when the response arrives. For example, a measured width of 1080
            // gives h = (int)(1080 * 0.2777778f) = 300, and these explicit pixel params replace
            // the MATCH_PARENT params set above.
            int w = bannerLayout.getMeasuredWidth();
            // banner height follows a fixed aspect ratio of the layout width
            int h = (int)(w * 0.2777778f);
            imgView.setImageURI(Uri.parse(bannerModel.image_url));
            imgView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        }
    }
}
