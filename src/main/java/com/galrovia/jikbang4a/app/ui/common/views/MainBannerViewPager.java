/*
 * A banner carousel that fetches the banners for its screen type from the API, shows them in an
 * endless pager and moves on one page every 5 seconds. init reads the styled attributes, sets the
 * adapter and starts the request. The result replaces the shared banners list, refreshes the
 * adapter, restarts rolling and reports the count to the load listener. The adapter and the roll
 * handler both read banners, and touch, attach and detach events stop or restart rolling. In
 * single-banner mode only the first banner is kept, touches are not handled and rolling never
 * starts.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.ViewIds;
import com.galrovia.jikbang4a.app.models.Banner;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainBannerViewPager extends ViewPager {
  
  private static String TAG = MainBannerViewPager.class.getSimpleName();
  
  public MainBannerViewPager(Context context) {
    super(context);
    init(null, 0);
  }
  
  public MainBannerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }
  
  /**
   * These initialisers, along with those of banners, rollHandler and bannerAdapter below, run
   * before the constructor body, so init can use all of them.
   */
  private boolean singleBanner = false;
  private String screenType = "main";
  private String screenSubType = "";
  private OnBannerLoadListener loadListener;
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // In single mode the pager ignores swipes and leaves touches to other views.
    if (singleBanner) {
      return false;
    }
    return super.onTouchEvent(event);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (singleBanner) {
      return false;
    }
    return super.onInterceptTouchEvent(event);
  }
  
  private void init(AttributeSet attrs, int defStyle) {
    // In the layout editor, no attributes, adapter or network request are set up.
    if (isInEditMode()) {
      return;
    }
    // Index 1 is singleBanner, 2 is screenType and 0 is screenSubType. These assignments overwrite
    // the field defaults; screenType keeps its default when the attribute is absent.
    TypedArray a = getContext().obtainStyledAttributes(attrs, ViewIds.PrivacyCheckStyleable.MainBannerView, defStyle, 0);
    this.singleBanner = a.getBoolean(1, false);
    String type = a.getString(2);
    if (type != null) {
      this.screenType = type;
    }
    // A null sub type only matters in the main_center analytics branch, where it counts as not
    // apt.
    this.screenSubType = a.getString(0);
  
    a.recycle();
    
    setAdapter(bannerAdapter);
    
    // The request runs on an IO thread, and the result arrives on the main thread so the
    // subscriber can update the adapter and views.
    ApiClient2.instance.create(ApiService.class)
        .imageBanner(AppUtils.getRequestParam(), screenType, "android")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<List<Banner>>() {
          @Override
          public void call(List<Banner> models) {
            handleBanners(models);
          }
  
          public void handleBanners(List<Banner> models) {
            Logger.log(TAG, "banner models " + models);
            // The whole list is replaced, so banners from any earlier response are dropped.
            banners = models;
            // Single mode reads index 0 when the response holds at least one banner.
            if (singleBanner && banners != null && !banners.isEmpty()) {
              List<Banner> tmp = new ArrayList<>();
              tmp.add(banners.get(0));
              banners = tmp;
            }
            // getCount switches between 0 and Integer.MAX_VALUE depending on the list, so the
            // adapter has to be notified of the new list.
            bannerAdapter.notifyDataSetChanged();
            MainBannerViewPager.this.startRolling();
            
            if (loadListener != null) {
              // The listener receives the count after trimming, which is at most 1 in single mode.
              loadListener.onLoad(MainBannerViewPager.this, banners != null ? banners.size() : 0);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            handleError(throwable);
          }
  
          // Errors are only logged. banners stays as it was, and the listener is not called.
          public void handleError(Throwable error) {
            Logger.log(TAG, "error = " + error.getLocalizedMessage());
          }
        });
    
    // Pause auto-rolling while the user touches the pager
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the pager's own touch handling, so swiping still
        // works.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_DOWN: {
            stopRolling();
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          // Both CANCEL and UP restart the full 5 second delay.
          case MotionEvent.ACTION_UP: {
            startRolling();
          }
        }
        return false;
      }
    });
  }
  
  /**
   * Shared by the adapter, the roll handler and the response handler. It stays null until the
   * first successful response.
   */
  List<Banner> banners;
  
  // Advances to the next page every 5 seconds
  Handler rollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Each message posts the next one. This forms a loop that startRolling starts and
      // stopRolling breaks by removing pending 1001 messages. The page index grows by one each
      // time, which the endless count allows.
      if (msg.what == 1001 && banners != null && !singleBanner) {
        setCurrentItem(getCurrentItem() + 1, true);
        sendEmptyMessageDelayed(1001, 5000);
      }
    }
  };
  
  PagerAdapter bannerAdapter = new PagerAdapter() {
    private Context context = getContext();
  
    // Effectively endless paging; positions wrap around the banner list
    @Override
    public int getCount() {
      // An empty or null list gives zero pages, so instantiateItem is never called while banners
      // is empty.
      if (banners == null || banners.size() <= 0) {
        return 0;
      }
      return Integer.MAX_VALUE;
    }
  
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // index 를 벗어났을 때, 처리
      final int pos = position % banners.size();
      // Example: with 3 banners, position 7 shows banner 1.
      final Banner model = banners.get(pos);
  
      LayoutInflater inflater = LayoutInflater.from(context);
  
      View view = inflater.inflate(R.layout.main_banner_item, container, false);
      ImageView imageView = (ImageView) view.findViewById(R.id.netImageView);
      // The link is stored as the view's tag and read back on click. Without a link the tag stays
      // unset, and a click does nothing.
      if (model.getLink_url() != null) {
        imageView.setTag(model.getLink_url());
      }
      imageView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          final String link_url = (String) v.getTag();
          if (!org.apache.commons.lang3.StringUtils.isEmpty(link_url)) {
            Uri link = Uri.parse(link_url);
            if (link != null) {
              // A link starting with the app's package is treated as an activity class name and
              // opened by component. Any other link is opened as a view intent.
              boolean jikbang4a = org.apache.commons.lang3.StringUtils.startsWith(link_url.trim(), "com.galrovia.jikbang4a");
              if (jikbang4a) {
                try {
                  openComponent(link_url);
                } catch (ActivityNotFoundException e) {
                  try {
                    // If the class is not found, a name containing the activity package is retried
                    // with the reward activity package replaced by the common activities package.
                    // Any other name is retried unchanged.
                    openComponent(org.apache.commons.lang3.StringUtils.contains(link_url, "com.galrovia.jikbang4a.activity") ? link_url.replace("com.galrovia.jikbang4a.activity.reward", "com.galrovia.jikbang4a.app.ui.common.activities") : link_url);
                  } catch (ActivityNotFoundException e2) {
                    Logger.log(TAG, "activity not found : " + link_url);
                  }
                }
                // The analytics event depends on screenType, and for main_center also on
                // screenSubType; other screen types send nothing. The event is sent even when
                // opening the activity failed.
                if (org.apache.commons.lang3.StringUtils.equals("main_center", screenType)) {
                  if (org.apache.commons.lang3.StringUtils.equals("apt", screenSubType)) {
                    AltatecAnalytics.sendScreenClickEvent(AppUtils.getAnalyticsScreen(v), "헛걸음 보상제 신청하기", "아파트", null);
                  } else {
                    AltatecAnalytics.sendScreenClickEvent(AppUtils.getAnalyticsScreen(v), "헛걸음 보상제 신청하기", "원룸", null);
                  }
                } else if (org.apache.commons.lang3.StringUtils.equals("main", screenType)) {
                  AltatecAnalytics.sendSelectContentEvent(AppUtils.getAnalyticsScreen(v), "하단배너", model.getLink_url(), model.getImage_url(), null);
                } else if (org.apache.commons.lang3.StringUtils.equals("temp_center", screenType)) {
                  AltatecAnalytics.sendSelectContentEvent(AppUtils.getAnalyticsScreen(v), "상단배너", model.getLink_url(), model.getImage_url(), null);
                }
              } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(link);
                try {
                  context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                  Logger.log(TAG, "no activity for link : " + link_url);
                }
              }
            }
          }
        }
        
        private void openComponent(final String link_url) {
          Intent intent = new Intent();
          // The package is fixed to the app's own package, and link_url must be the full class
          // name.
          intent.setComponent(new ComponentName("com.galrovia.jikbang4a", link_url));
          Logger.log(TAG, "link_url : " + link_url);
          context.startActivity(intent);
        }
      });
  
      // The progress bar is hidden whether the image loads or fails.
      final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressbar);
      Picasso.with(view.getContext())
          .load(Uri.parse(model.getImage_url()))
          .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
              if (bar != null) {
                bar.setVisibility(View.GONE);
              }
            }
    
            @Override
            public void onError() {
              if (bar != null) {
                bar.setVisibility(View.GONE);
              }
            }
          });
      container.addView(view);
      return view;
    }
  
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Each page is inflated fresh in instantiateItem and removed here; no views are reused.
      container.removeView((View) object);
    }
  };
  
  public void startRolling() {
    Logger.log("asdf", "startRolling");
    if (!singleBanner) {
      // Clearing pending messages first keeps a single timer running, so repeated calls only reset
      // the 5 second delay.
      rollHandler.removeMessages(1001);
      rollHandler.sendEmptyMessageDelayed(1001, 5000);
    }
  }
  
  public void stopRolling() {
    if (!singleBanner) {
      Logger.log("asdf", "stopRolling");
      rollHandler.removeMessages(1001);
    }
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Rolling can start before any banners arrive. In that case the handler does not reschedule
    // itself, and the response handler starts it again.
    startRolling();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (!singleBanner) {
      stopRolling();
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    int width = getMeasuredWidth();
    // The height is a fixed fraction of the width: with a width of 1000 px it is 222 px in single
    // mode and 277 px otherwise.
    float ratio = singleBanner ? 0.22222222f : 0.2777778f;
    int height = (int) (width * ratio);
    
    // Measuring a second time with EXACTLY specs forces the pager to these sizes, whatever height
    // the parent offered.
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
  }
  
  public interface OnBannerLoadListener {
    void onLoad(MainBannerViewPager pager, int bannerLength);
  }
  
  /**
   * Only the last listener set is kept. It is called on each successful response, even an empty
   * one with count 0. The response comes asynchronously on the main thread, so a listener set
   * right after construction still receives it.
   */
  public void setOnMainBannerLoadListener(OnBannerLoadListener listener) {
    this.loadListener = listener;
  }
}
