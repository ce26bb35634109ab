/*
 * Runs the main screen: a two-page pager of tab fragments inside a scroll container, a toolbar
 * whose background fades in as the content scrolls, and a side drawer. onCreate binds the views,
 * then sets up the tab GIFs, the drawer, and three inner helpers. EndingBannerHandler prefetches
 * an exit banner. AppMainHandler gets a location fix when both location permissions are granted
 * and then fetches the main data, which it posts on the event bus. MainPagerAdapter keeps the tab
 * layout, the pager and the two GIFs in step. onResume repeats the data fetch and the toolbar
 * fade, and onPause resets the fade. Back closes the drawer if it is open; otherwise it shows an
 * exit dialog with the banner.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.ZBDialog;
import com.galrovia.jikbang4a.app.activity.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.more.NoticeActivity;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.tasks.AppMainTask;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.realm.SubwayDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.BusProvider;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.jikbang4a.support.Tutorial;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.widget.DynamicHeightViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, Toolbar.OnMenuItemClickListener
{
    @BindView(R.id.main_tab)                View main_tab;
    @BindView(R.id.container)               NestedScrollView container;
    @BindView(R.id.viewPager)           DynamicHeightViewPager viewPager;
    @BindView(R.id.tab_layout)         TabLayout tabLayout;
    @BindView(R.id.gif1)                GifImageView gif1;
    @BindView(R.id.gif2)                GifImageView gif2;
    
    /**
     * The toolbar's own background drawable, captured at the end of onCreate. Changing its alpha
     * fades the toolbar in place.
     */
    private Drawable backgroundDrawable;
    
    /**
     * Preference key; once it is true, the marketing-consent popup is not shown again.
     */
    public static final String FIRST_OPEN = "FIRST_OPEN";
    AppMainHandler appMainHandler;
    private static String TAG = MainActivity.class.getSimpleName();
    
    EndingBannerHandler endingBannerHandler;
    
    MainPagerAdapter pagerAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before anything below, because the adapter constructor and initGifs read the
        // bound tabLayout, viewPager, gif1 and gif2.
        ButterKnife.bind(this);
    
        toolbar.setLogo(R.drawable.main_logo);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(this);
    
        // Runs before the adapter is built, so both GIF drawables are already set to play once and
        // are stopped on frame 0 when the adapter takes references to them.
        initGifs(R.id.gif1, R.id.gif2);
    
        drawerAdapter = new DrawerAdapter(this, new DrawerAdapter.DrawerCallback() {
            @Override
            public void onDrawerOpened(boolean isOpened) {
                // An open drawer shows the reset toolbar background; on close the fade is
                // recomputed from the current scroll.
                if(isOpened) resetToolbarAlpha();
                else updateToolbarAlpha();
                
            }
        });
        drawerAdapter.notifyDataSetChanged();
    
        container.setOnScrollChangeListener(this);
        container.setFocusableInTouchMode(true);
        container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        
        endingBannerHandler = new EndingBannerHandler();
    
        // Prefetch only (false): the banner is cached for later, and no dialog is shown yet.
        endingBannerHandler.getBannerData(false);
    
        appMainHandler      = new AppMainHandler();
        appMainHandler.getLocationForRefresh();
    
        
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Restores the tab that onPageSelected last saved in settings.
        viewPager.setCurrentItem(settings.getMainAptSelectedTab());
    
        if( ! pref.getBoolean(FIRST_OPEN, false))
        {
            // The flag is written before the popup is shown, so the popup appears on the first
            // launch only, even if it is never confirmed.
            pref.edit().putBoolean(FIRST_OPEN, true).apply();
    
            showCommercialAgreePopup(this);
        }
    
        backgroundDrawable = toolbar.getBackground();
    
        Tutorial.showMain(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // The fade is skipped while the drawer is open, matching the drawer callback in onCreate.
        if( ! drawerAdapter.isOpened()) updateToolbarAlpha();
        
        drawerAdapter.checkLogedState();
    
        // The handler's loading flag makes this a no-op while a fetch started from onCreate or an
        // earlier resume is still running.
        appMainHandler.getLocationForRefresh();
        pagerAdapter.notifyDataSetChanged();
    
        AnalyticsManager.sendEvent(this, "메인", "로그인여부",  settings.isLoggedIn() ? "로그인" : "로그아웃", 1L);
        
        updateNotiStatus();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        resetToolbarAlpha();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Acts on any result that carries all three extras, whatever the request code; ad_id
        // defaults to 0 and radius to 1.0.
        if (data != null && data.hasExtra("ad_id") && data.hasExtra("name") && data.hasExtra("radius"))
        {
            int       ad_id  = data.getIntExtra("ad_id", 0);
            String name   = data.getStringExtra("name");
            float     radius = data.getFloatExtra("radius", 1.0f);
            
            AnalyticsManager.sendEvent(this, "지하철역", "메인-역찾기", name, 1L);
            
            Intent intent = new Intent(this, ListItemsAdActivity.class);
            intent.putExtra("ad_id", ad_id);
            intent.putExtra("name", name);
            intent.putExtra("radius", radius);
            startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // closeDrawer's result decides the action. Only when the drawer was not closed does back
        // fetch or reuse the banner and show the exit dialog. super is never called, so leaving
        // goes through that dialog's confirm button.
        if( !drawerAdapter.closeDrawer())
        {
            endingBannerHandler.getBannerData(true);
        }
        
        updateToolbarAlpha();
    }
    
    @Override
    protected void onNewUser(User user)
    {
        super.onNewUser(user);
        
        // The signed-in user changed, so the pager is asked to reset its height for the new
        // content.
        pagerAdapter.resetHeight();
    }
    
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        updateToolbarAlpha();
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        boolean result = false;
        
        switch (item.getItemId())
        {
            // Only the menu item opens the drawer. Other ids return false, which leaves the click
            // unhandled.
            case R.id.menu :
                drawerAdapter.openDrawer();
                result = true;
                break;
        }
        
        return result;
    }
    
    /**
     * Maps the scroll offset to toolbar opacity over one main_tab height. Example: scrollY 100 and
     * height 400 give r = 0.25 and alpha 63; any scroll of at least 400 gives 255. With height 0
     * and scroll 0, 0/0 is NaN and casts to alpha 0.
     */
    private void updateToolbarAlpha()
    {
        // Applies only while this activity is on top, so scroll or drawer events do not change the
        // shared toolbar background while another screen is showing.
        if(StringUtils.equals(getComponentName().getShortClassName(), getTopActivity().getShortClassName()))
        {
            int sy = container.getScrollY();
            int h  = main_tab.getHeight();
            
            float r = Math.min(1.0f, (float)sy / (float)h);
            int alpha = (int)(r * 255);
            
            if(backgroundDrawable != null)
                backgroundDrawable.setAlpha(alpha);
        }
    }
    
    @Override
    public void resetToolbarAlpha()
    {
        super.resetToolbarAlpha();
    }
    
    /**
     * For each id that resolves to a GifImageView, the drawable is cast to GifDrawable, limited to
     * one loop, stopped and rewound to the first frame. Ids that resolve to null or to another
     * view type fail instanceof and are skipped.
     */
    private void initGifs(@IdRes int ... resIds)
    {
        if(resIds != null)
        {
            for(int resId : resIds)
            {
                View view = findViewById(resId);
                if(view instanceof GifImageView)
                {
                    GifImageView gifView = (GifImageView)view;
                    GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
    
                    gifDrawable.setLoopCount(1);
                    gifDrawable.stop();
                    gifDrawable.seekTo(0);
                }
            }
        }
    }
    
    /**
     * Builds the first-launch consent notice. The body lists sender, consent time and status, with
     * values colored black; the consent time is today's date in the Korean locale pattern. The
     * footer bolds the settings path where the choice can be changed. The dialog's single button
     * only dismisses it.
     */
    private static void showCommercialAgreePopup(final Context context)
    {
        View            v                = LayoutInflater.from(context).inflate(R.layout.layout_commercial_check_dialog_content_area_comment, null);
        TextView contentTextView     = (TextView) v.findViewById(R.id.content_text);
        TextView footerNotifyTextView = (TextView)v.findViewById(R.id.footer_notify_text_view);
    
        SimpleDateFormat df  = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
        // Set to the current time explicitly so the shown date is the moment the popup is built.
        Calendar  cal = Calendar.getInstance();
        
        cal.setTimeInMillis(System.currentTimeMillis());
    
        contentTextView.setText(". 전송자 : ");
        contentTextView.append(Helper.makeColorText(context, "㈜예시회사", R.color.black));
        contentTextView.append(" \n");
        contentTextView.append(". 수신동의 일시 : ");
        contentTextView.append(Helper.makeColorText(context, String.format("%s",df.format(cal.getTime())), R.color.black));
        contentTextView.append(" \n");
        contentTextView.append(". 처리내용 : ");
        contentTextView.append(Helper.makeColorText(context, "수신동의 처리 완료", R.color.black));
        
        Spannable boldText = Helper.makeWeightText("[내정보 > 푸시 알림 > 알림설정]", Typeface.BOLD);
        
        footerNotifyTextView.setText("본 광고성 알림(PUSH) 수신 여부는\n");
        footerNotifyTextView.append(boldText);
        footerNotifyTextView.append("에서 변경 가능합니다.");
        
        new ZBDialog.Builder(context)
                .setTitleText("마케팅 정보 앱 푸시 동의 안내")
                .setSubTitleText("이용자님께 예시회사 뉴스·이벤트 알림을 제공해 드리겠습니다.")
                .setView(v)
                .setLeftButtonText("확인")
                .setListener(new ZBDialog.OnButtonClickListener()
                {
                    @Override
                    public void onButtonClick(Dialog dialog, int position)
                    {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }
    
    
    /**
     * Serializes the location-then-data fetch. loading guards against overlap, and location keeps
     * the last fix received.
     */
    public class AppMainHandler
    {
        private boolean      checked   = false;
        private       boolean      loading   = false;
        private       LatLng location      = null;
        
        public void getLocationForRefresh()
        {
            if (!loading)
            {
                loading = true;
                
                // Both permissions must be granted. If either is missing, the data fetch runs at
                // once with whatever location is stored, which is null until a fix has been
                // received.
                boolean grantedAccessFineLocation   = (Helper.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                boolean grantedAccessCoarseLocation = (Helper.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                
                if (grantedAccessFineLocation && grantedAccessCoarseLocation)
                {
                    Logger.d(TAG, "getting Location !! ! ");
                    AppMainTask appMainTask = new AppMainTask(MainActivity.this, new AppMainTask.LocationLIstener()
                    {
                        @Override
                        public void onLocationResponse(LatLng latLng)
                        {
                            Logger.d(TAG, "location DATA RECEIVED");
                            // Stored before the fetch so getAppMainData sends this fix.
                            location = latLng;
                            
                            getAppMainData();
                        }
                    });
                    
                    // The data fetch happens inside the location callback, so loading stays true
                    // until that callback and the network response both complete.
                    appMainTask.run();
                }
                else
                {
                    Logger.d(TAG, "location PERMISSION NOT EXIST");
                    getAppMainData();
                }
            }
        }
        
        private void handleNotice(AppMainResponse.NoticeLink notice)
        {
            if (notice != null)
            {
                if (StringUtils.equals(notice.type, "onceaday"))
                {
                    String noticeDate = Helper.getSharedPrefernceValue(MainActivity.this, "notice", "1");
                    String currDate   = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                    
                    if (noticeDate == null || !StringUtils.equals(noticeDate, currDate))
                    {
                        Helper.setSharedPrefernceValue(MainActivity.this, "notice", currDate);
                        
                        Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                        intent.putExtra("url", notice.link);
                        startActivity(intent);
                    }
                } else if (!checked)
                {
                    checked = true;
                    
                    Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                    intent.putExtra("url", notice.link);
                    startActivity(intent);
                }
            }
        }
        
        private void handleSubways(ArrayList<AppMainResponse.Subway> subways)
        {
            ArrayList<AppMainResponse.Subway> result = new ArrayList<>();
            result.addAll(settings.getSubwaySearches());
            
            if (subways != null)
            {
                for (AppMainResponse.Subway subway : subways)
                {
                    boolean contains = false;
                    
                    for (AppMainResponse.Subway s : subways)
                    {
                        if (subway.ad_id == s.ad_id)
                        {
                            contains = true;
                            break;
                        }
                    }
                    
                    if (!contains) result.add(subway);
                }
            }
            
            SubwayDAO.saveAll(result);
        }
        
        /**
         * A null list is ignored; otherwise the items are handed to ItemDAO.saveAll.
         */
        private void handleZzimItems(ArrayList<ItemsResponse.ItemWrapper> items)
        {
            if(items != null)
            {
                ItemDAO.saveAll(items, true, false);
            }
        }
        
        /**
         * Sends latitude and longitude, or null for both when no fix is stored, plus the device
         * uuid. On success the saved items are stored and the whole response is posted on the bus
         * for subscribers.
         */
        private void getAppMainData()
        {
            Logger.d(TAG, "getAppData");
    
            NetworkClient.getInstance(MainActivity.this).appMain(
                    location != null ? location.latitude : null,
                    location != null ? location.longitude : null,
                    settings.uuid(),
                    new Response.Listener<AppMainResponse>()
                    {
                        @Override
                        public void onResponse(AppMainResponse result)
                        {
                            if (result != null)
                            {
                                Logger.d(TAG, "response");

                                handleZzimItems(result.zzims);
    
                                BusProvider.getInstance().post(result);
                            }
                            
                            // Cleared on both the success and the error path, even for a null
                            // result, so the next getLocationForRefresh can start a new fetch.
                            loading = false;
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError e)
                        {
                            loading = false;
                        }
                    });
        }
    }
    
    /**
     * Caches one randomly chosen exit banner and shows the exit dialog on request.
     */
    public class EndingBannerHandler
    {
        MainBannerViewPager.BannerModel bannerData;
        
        /**
         * When nothing is cached, the banner list is fetched first. If isCallDialog is true, the
         * dialog is shown from the response, even when no banner was picked. An empty response
         * leaves bannerData null, so the next call fetches again. On a network error the exception
         * is only reported and no dialog appears.
         */
        private void getBannerData(final boolean isCallDialog)
        {
            if(bannerData == null)
            {
                NetworkClient.getInstance(MainActivity.this).finishBannerImage(new Response.Listener<List<MainBannerViewPager.BannerModel>>() {
                    @Override
                    public void onResponse(List<MainBannerViewPager.BannerModel> response) {
        
                        if (response != null && response.size() > 0)
                        {
                            // Picks a random index. For a list of 3, Math.random() * 3 lies in [0,
                            // 3), which truncates to 0, 1 or 2.
                            int r           = (int) (Math.random() * response.size());
                            bannerData = response != null && response.size() > 0 ? response.get(r) : null;
                        }
            
                        // The isFinishing check avoids showing a dialog for an activity that is
                        // already closing when the response arrives.
                        if (isCallDialog && ! isFinishing()) createAppEndingDialog().show();
                    }
                }, new Response.ErrorListener() {
            
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.reportException(MainActivity.this, "getBannerData", error);
            
                    }
                });
            }
            else
            {
                if(isCallDialog) createAppEndingDialog().show();
            }
        }
    
        /**
         * The banner image is loaded and made clickable only when a banner with a non-empty
         * image_url is cached. Otherwise the dialog shows just the layout and its buttons.
         */
        private AlertDialog createAppEndingDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.end_dialog, null);
    
            if(bannerData != null && ! StringUtils.isEmpty(bannerData.image_url)) {
                ImageView bannerView = (ImageView) v.findViewById(R.id.banner_image);
                Picasso.with(MainActivity.this).load(bannerData.image_url).into(bannerView);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Any failure to parse or open link_url, such as no app handling the link,
                        // is reported instead of crashing.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(bannerData.link_url));
                            startActivity(intent);
                        } catch(Exception e) {
                            Helper.reportException(MainActivity.this, "Ending Banner link Error", e);
                        }
                    }
                });
            }
    
            builder.setView(v);
    
            builder.setPositiveButton("예", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming clears the Fresco image caches and finishes this activity; this
                    // is the only exit from the screen. The negative button does nothing beyond
                    // the dialog's own dismissal.
                    Fresco.getImagePipeline().clearCaches();
                    finish();
                }
            });
            builder.setNegativeButton("아니오", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which){}
            });
            AlertDialog dlg = builder.create();
    
            return dlg;
        }
    }
    
    /**
     * Serves two fixed fragments and listens to page changes so it can save the selected tab, swap
     * the tab GIFs and send a show event.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener
    {
        /**
         * Created once per adapter, so getItem always returns the same two instances.
         */
        Fragment[] fragments = {MainTab1Fragment.newInstance(), MainTab2Fragment.newInstance()};
    
        private int        currentPosition = -1;
        private Settings   settings;
        private GifDrawable gif1d;
        private GifDrawable gif2d;
        
        public MainPagerAdapter(Context c, FragmentManager fm)
        {
            super(fm);
            settings = new Settings(c);
            
            // Links the two widgets both ways: a tab selection moves the pager, and pager changes
            // update the tab layout and this adapter. Existing page listeners are cleared first so
            // the pager holds only these two.
            tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager.addOnPageChangeListener(this);
    
            gif1d = (GifDrawable) gif1.getDrawable();
            gif2d = (GifDrawable) gif2.getDrawable();
    
            // currentPosition was just set to -1, so the first-tab show event is sent whenever an
            // adapter is built.
            if(currentPosition == -1)
            {
                AltatecAnalytics.sendDialogShowEvent( MainActivity.this, "원룸", null);
            }
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return fragments[position];
        }
        
        @Override
        public int getCount()
        {
            return fragments.length;
        }
    
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);
            
            // Only a change of primary page triggers requestLayout, so the pager is laid out again
            // for the newly shown page.
            if (position != currentPosition)
            {
                currentPosition = position;
                
                viewPager.requestLayout();
            }
        }
    
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
        }
    
        @Override
        public void onPageSelected(int position) {
            // Saved here and read back in onCreate to restore the tab.
            settings.setMainAptSelectedTab(position);
    
            switch(position)
            {
                // On page 0, gif2 is shown and restarted while gif1 is stopped, rewound and
                // hidden; page 1 does the reverse. The visible GIF always points to the other tab,
                // which onTabClick then selects.
                case 0 :
                    gif2.setVisibility(View.VISIBLE);
                    gif2d.reset();
    
                    gif1d.stop();
                    gif1d.seekTo(0);
                    gif1.setVisibility(View.GONE);
    
                    AltatecAnalytics.sendDialogShowEvent( MainActivity.this, "원룸", null);
                break;
    
                case 1 :
                    gif1.setVisibility(View.VISIBLE);
                    gif1d.reset();
    
                    gif2d.stop();
                    gif2d.seekTo(0);
                    gif2.setVisibility(View.GONE);
    
                    AltatecAnalytics.sendDialogShowEvent( MainActivity.this, "아파트", null);
                    break;
            }
        }
    
        @Override
        public void onPageScrollStateChanged(int state)
        {
    
        }
        
        public void resetHeight()
        {
            viewPager.resetHeight();
        }
    }
    
    /**
     * gif1 and btn_tab1 go to page 0, and gif2 and btn_tab2 go to page 1, with a smooth scroll;
     * onPageSelected then does the bookkeeping.
     */
    @OnClick({R.id.btn_tab1, R.id.btn_tab2, R.id.gif1, R.id.gif2})
    void onTabClick(View v)
    {
        switch(v.getId())
        {
            case R.id.gif1 :
            case R.id.btn_tab1 :
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.gif2 :
            case R.id.btn_tab2 :
                viewPager.setCurrentItem(1, true);
                break;

            default: break;
        }
    }
}
