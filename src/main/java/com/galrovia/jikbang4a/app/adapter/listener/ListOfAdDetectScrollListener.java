/*
 * Reacts to scroll direction by sliding a bottom banner in on upward scrolling and out on downward
 * scrolling, and forwards load-more requests to a paging handler. The banner views and both
 * animations exist only after loadAd, which the constructor calls only when its flag is true;
 * until then the scroll callbacks leave the banner alone. listAdAnimating, set and cleared by the
 * animation listeners, keeps a new slide from starting while one is running.
 */
package com.galrovia.jikbang4a.app.adapter.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.tasks.SectionListItemsPagingHandler;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

public class ListOfAdDetectScrollListener implements OnDetectScrollListener {
    private SectionListItemsPagingHandler pagingHandler;

    /**
     * True from an animation's start to its end.
     */
    private boolean listAdAnimating = false;
    private View listAd;
    private ImageView listAdImg;
    private Activity activity;
    private Animation listAdSlideUp;
    private Animation listAdSlideDown;
    
    
    public ListOfAdDetectScrollListener(Activity context, boolean isNeedCandyCameraAD) {
        this.activity = context;
        // 하단 배너
        if (isNeedCandyCameraAD) {
            loadAd();
        }
    }

    /**
     * Reports true unless the package manager throws NameNotFoundException for the name.
     */
    private boolean isInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = true;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Requires the activity's layout to contain list_ad and list_ad_img. findViewById returns null
     * otherwise, and setting the click listener would then throw.
     */
    public void loadAd() {
        listAd = activity.findViewById(R.id.list_ad);
        listAdImg = activity.findViewById(R.id.list_ad_img);

        listAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the banner URI with whatever handles ACTION_VIEW, then records the
                // selection with the analytics library.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Constants.URI_LIST_BOTTOM_BANNER);
                activity.startActivity(intent);
                AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "하단 배너", Constants.URI_LIST_BOTTOM_BANNER.toString(), "이미지", null);
            }
        });

        listAdSlideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        listAdSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the view shows while it slides in.
                if (listAd != null) {
                    listAd.setVisibility(View.VISIBLE);
                }
                listAdAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                listAdAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        listAdSlideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        listAdSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listAdAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end so the slide-out stays on screen; afterwards
                // onUpScrolling sees it as not visible.
                if (listAd != null) {
                    listAd.setVisibility(View.GONE);
                }
                listAdAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        listAd.setBackgroundColor(ContextCompat.getColor(activity, R.color.brwon_banner_background));
        listAdImg.setImageResource(R.drawable.banner_bottom);
    }

    public void setPagingHandler(SectionListItemsPagingHandler pagingHandler) {
        this.pagingHandler = pagingHandler;
    }

    @Override
    public void onUpScrolling(AbsListView view, int top, double speed) {
        // Skipped while any slide is running, so a direction change during an animation is
        // dropped, not queued.
        if (listAd != null && listAd.getVisibility() != View.VISIBLE) {
            if (!listAdAnimating && listAdSlideUp != null) {
                listAd.startAnimation(listAdSlideUp);
            }
        }
    }

    @Override
    public void onDownScrolling(AbsListView view, double speed) {
        if (listAd != null && listAd.getVisibility() == View.VISIBLE) {
            if (!listAdAnimating && listAdSlideDown != null) {
                listAd.startAnimation(listAdSlideDown);
            }
        }
    }

    @Override
    public void onLoadMore(AbsListView view) {
        Logger.d("asdf", "onLoadMore");
        // With no paging handler set, the request is ignored.
        if (pagingHandler != null) pagingHandler.load();
    }
}
