/*
 * Shows a back-navigable column of event banner images loaded from the network. The banner request
 * runs on an io thread, and the resulting list is stored on the main thread and turned into one
 * tappable image per banner. Tapping an image opens its link with ACTION_VIEW when the link is
 * non-empty. The subscription is kept so that onDestroy can cancel it, which stops a late response
 * from adding views to a destroyed activity.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.Banner;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BannerActivity extends BaseActivity {

    LinearLayout bannerLayout;

    List<Banner> banners;

    Subscription bannerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setTitle("이벤트 보기");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        // subscribeOn moves the request to the io scheduler regardless of its place in the chain.
        // observeOn makes both callbacks run on the main thread, so they may touch views.
        bannerSubscription = ApiClient2.instance.create(ApiService.class)
                .imageBanner(AppUtils.getAppVersion(), "main", "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Action1<List<Banner>>() {
                            @Override
                            public void call(List<Banner> banners) {
                                Logger.debug(logTag, "banner models " + banners.toString());
                                BannerActivity.this.banners = banners;
                                startSafely();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only logged. The layout stays empty and the request
                                // is not retried.
                                Logger.debug(logTag, "error = " + throwable.getLocalizedMessage());
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Adds one SimpleDraweeView per banner in list order. An empty list leaves the layout empty.
     */
    private void startSafely() {
        for(int i=0; i<banners.size(); i++){
            Banner banner = banners.get(i);
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            bannerLayout.addView(imageView);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imageParams);
            // The banner is stored as the view's tag so that the click handler can read back the
            // banner of the tapped view.
            imageView.setTag(banner);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Banner banner = (Banner) view.getTag();
                        if(banner!=null && !TextUtils.isEmpty(banner.getLink_url())){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink_url()));
                            startActivity(intent);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // The measured width is 0 if the layout has not been measured yet, and that gives the
            // image zero size.
            int width = bannerLayout.getMeasuredWidth();
            imageView.setImageURI(Uri.parse(banner.getImage_url()));
            // These params replace the MATCH_PARENT ones set above. Height is 0.2777778 of width,
            // so a width of 1080 gives (int) 300.00002, which is 300 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (0.2777778F * width));
            imageView.setLayoutParams(layoutParams);
        }
    }
}
