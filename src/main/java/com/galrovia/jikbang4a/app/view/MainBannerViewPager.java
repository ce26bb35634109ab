/*
 * Shows server-supplied banners in a pager that appears endless and advances itself every five
 * seconds. init reads a single-banner flag and a position key, installs the adapter and requests
 * the banner list for that key. The response replaces bannerModels, refreshes the adapter, starts
 * rolling and reports the count to the listener. Rolling is a Handler message that reposts itself,
 * and touch, attach and detach stop or restart it. Tapping a banner opens its link as a web URL or
 * as an activity class in the app, then sends analytics chosen by the position key.
 */
package com.galrovia.jikbang4a.app.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainBannerViewPager extends ViewPager {
    static String TAG = MainBannerViewPager.class.getSimpleName();

    private static final int MSG_ROLL_PAGER = 1001;
    /**
     * Delay in milliseconds between automatic page advances, and the delay before the first
     * advance after startRolling.
     */
    private static final int AUTO_ROLLING_MS = 5000;

    /**
     * When true, only the first banner is kept, touch paging is blocked, rolling is never
     * scheduled and the height ratio is smaller.
     */
    private boolean isSingle = false;
    /**
     * The key is sent with the banner request and also selects the click analytics. Only
     * "main_center", "main" and "temp_center" send any analytics.
     */
    String bannerPosition = "main";
    public static class BannerModel {
        public String link_url;
        public String image_url;
        public String link_type;
    }
    /**
     * This is null until the first successful response. The adapter treats null as zero pages and
     * the handler stops reposting.
     */
    List<BannerModel> bannerModels;

    public interface OnMainBannerLoadListener {
        void onMainBannerLoad(MainBannerViewPager viewPager, int count);
    }
    private OnMainBannerLoadListener listener;

    /**
     * Each roll message advances one page with animation and posts the next one. A single message
     * therefore keeps the cycle going until it is removed, the list is still null, or single mode
     * is on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_ROLL_PAGER && bannerModels != null && ! MainBannerViewPager.this.isSingle) {

                setCurrentItem(getCurrentItem() + 1, true);
                sendEmptyMessageDelayed(MSG_ROLL_PAGER, AUTO_ROLLING_MS);
            }
        }
    };

    public MainBannerViewPager(Context context) {
        super(context);
        init(null, 0);
    }

    public MainBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // In single mode the pager ignores drags, and because it does not intercept, taps still
        // reach the banner image.
        if(isSingle) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isSingle) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        Context context = MainBannerViewPager.this.getContext();

        @Override
        public int getCount() {
            // effectively endless paging for rolling
            if (bannerModels != null && bannerModels.size() > 0) {
                return Integer.MAX_VALUE ;
            }
            return 0 ;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, which instantiateItem returns.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual position onto the list: with 3 banners, position 7 shows index 1.
            // The list is nonempty here because getCount reports 0 pages for a null or empty list.
            final int idx = position % bannerModels.size();
            final BannerModel model = bannerModels.get(idx);
            View v = LayoutInflater.from(context).inflate(R.layout.main_banner_item, container, false);

            ImageView iv = v.findViewById(R.id.netImageView);
            // Without a link the tag stays null, so the click handler below does nothing.
            if (model.link_url != null) {
                iv.setTag(model.link_url);
            }
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link_url = (String)v.getTag();
                    // Links open only from an Activity context; in any other context the tap is
                    // ignored.
                    if(StringUtils.isNotEmpty(link_url) && context instanceof Activity) {
                        if (StringUtils.isNotEmpty(link_url)) {
                            // Links starting with "http" go to whichever app handles ACTION_VIEW,
                            // and no analytics are sent for them.
                            if (StringUtils.startsWith(link_url, "http")) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_url)));
                            } else if (StringUtils.startsWith(link_url.trim(), "com.galrovia.jikbang4a")) {
                                try {
                                    startActivityWithComponentName(link_url);
                                } catch (ActivityNotFoundException e) {
                                    // retry with the app.activity package name
                                    if (StringUtils.contains(link_url, "com.galrovia.jikbang4a.activity")) {
                                        link_url = link_url.replace("com.galrovia.jikbang4a.activity", "com.galrovia.jikbang4a.app.activity");
                                    }
                                    try {
                                        startActivityWithComponentName( link_url );
                                    } catch (ActivityNotFoundException retryException) {
                                        // A second failure logs and returns before any analytics
                                        // are sent.
                                        Log.d(TAG, "activity not found : " + link_url);
                                        return;
                                    }
                                }
                                // Analytics run only after an in-app activity has started. The
                                // labels depend on bannerPosition.
                                if (StringUtils.equals("main_center", bannerPosition)) {
                                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "헛걸음 보상제 신청하기", "원룸", null);
                                    AnalyticsManager.sendEvent(context, "메인", "중앙배너", "", 1);
                                } else if (StringUtils.equals("main", bannerPosition)) {
                                    AnalyticsManager.sendEvent(context, "메인", "상단배너", ""+idx, 1);
                                    AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "하단배너", model.link_url, model.image_url, null );
                                } else if (StringUtils.equals("temp_center", bannerPosition)) {
                                    AnalyticsManager.sendEvent(context, "메인", "배너", ""+idx, 1);
                                    AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "상단배너", model.link_url, model.image_url, null);
                                }
                            }
                        }
                    }
                }
                // The package is fixed to com.galrovia.jikbang4a, so urlString must be a full
                // class name inside it.
                private void startActivityWithComponentName( String urlString ) {
                    Intent interceptIntent = new Intent();
                    interceptIntent.setComponent(new ComponentName("com.galrovia.jikbang4a", urlString));
                    Log.d(TAG, "link_url : " + urlString);
                    context.startActivity(interceptIntent);
                }
            });

            final ProgressBar progressbar = v.findViewById(R.id.progressbar);
            // Picasso loads asynchronously. The spinner is hidden on both success and error, so a
            // failed load does not leave it showing.
            Picasso.with(v.getContext()).load(Uri.parse(model.image_url))
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }
                        }

                    });
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain views, so removing the view is the whole teardown.
            container.removeView((View)object);
        }

    };

    private void init(AttributeSet attrs, int defStyle) {
        // In the layout editor, no attributes are read, no adapter is set and no request is made.
        if(isInEditMode()) {
            return;
        }

        // Index 0 is the single flag and index 1 the position key. An absent key keeps the "main"
        // default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MainBannerView, defStyle, 0);
        isSingle = typedArray.getBoolean(0, false);
        if (typedArray.getString(1) != null) {
            bannerPosition = typedArray.getString(1);
        }
        typedArray.recycle();

        // The adapter is installed before the request and reports zero pages until data arrives.
        setAdapter(pagerAdapter);

        NetworkClient.getInstance(getContext())
                .mainBannerImage(bannerPosition, new Response.Listener<List<BannerModel>>() {
                    @Override
                    public void onResponse(List<BannerModel> models) {
                        Logger.d("asdf", "banner models " + models);

                        bannerModels = models;
                        // Single mode keeps only the first banner. A null or empty response is
                        // left as it is.
                        if (isSingle && bannerModels != null && !bannerModels.isEmpty()) {
                            List<BannerModel> last = new ArrayList<>();
                            last.add(bannerModels.get(0));
                            bannerModels = last;
                        }

                        pagerAdapter.notifyDataSetChanged();
                        startRolling(); //자동 스크롤 시작
                        if (listener != null) {
                            // A null response is reported as a count of 0.
                            listener.onMainBannerLoad(MainBannerViewPager.this, bannerModels != null ? bannerModels.size() : 0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, the list keeps its previous value and the listener is not
                        // called.
                        Logger.d("asdf", "error = " + error.getLocalizedMessage());
                    }
                });

        // pause auto-rolling while touched, resume on release
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Masking strips the pointer-index bits so the action can be compared with the
                // plain action constants.
                final int actionCode = action & MotionEvent.ACTION_MASK;
                switch (actionCode) {
                    case MotionEvent.ACTION_DOWN: {
                        stopRolling();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        startRolling();
                        break;
                    }
                }
                // Returning false lets the pager still handle the event, so swiping works while
                // rolling is paused.
                return false;
            }
        });
    }

    public void startRolling() {
        Logger.d("asdf", "startRolling");
        if (!isSingle) {
            // Clearing pending messages first keeps at most one roll message queued, so repeated
            // calls restart the five-second wait rather than speed up rolling.
            handler.removeMessages(MSG_ROLL_PAGER);
            handler.sendEmptyMessageDelayed(MSG_ROLL_PAGER, AUTO_ROLLING_MS);
        }
    }

    public void stopRolling() {
        if (!isSingle) {
            Logger.d("asdf", "stopRolling");
            handler.removeMessages(MSG_ROLL_PAGER);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rolling restarts each time the view is attached to a window.
        startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (! isSingle) {
            // Removing the pending message stops the handler from paging a detached view.
            stopRolling();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure pass fixes the width from the parent, and the height is derived from
        // it. For example, a width of 1080 px gives 300 px normally or 240 px in single mode.
        int width = getMeasuredWidth();

        float ratio = isSingle ? 0.22222222f : 0.2777778f;

        int height = (int) (width * ratio);

        // The second pass measures again with both sizes exact, so pages get the derived height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnMainBannerLoadListener(OnMainBannerLoadListener listener) {
        this.listener = listener;
    }
}
