/*
 * Shows a single LatLng, passed in the intent, on a two-page pager: page 0 is a map and page 1 a
 * road view. A toggle button flips between the pages and keeps the page index in position, which
 * also picks the analytics labels. Tapping the text below the title opens a dialog whose OK button
 * opens the location in an external map app, or the app's store listing if no app handles the URI.
 * The route button builds a similar dialog for a car route from the current location, which is
 * fetched through AppMainTask or triggers a permission request first. On destroy, any showing
 * dialog is dismissed and the window's view tree is stripped of drawables, listeners and children.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.fragment.DaumMapRoadViewFragment;
import com.galrovia.jikbang4a.app.fragment.DaumMapViewFragment;
import com.galrovia.jikbang4a.app.tasks.AppMainTask;
import com.galrovia.jikbang4a.app.view.DaumMapViewPager;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

public class DetailMapActivity extends BaseActivity {
    private final String TAG = DetailMapActivity.class.getSimpleName();

    /**
     * These page indexes match the adapter's getItem cases; position only toggles between them.
     */
    private final int MAP_VIEW_POSITION = 0;
    private final int ROAD_VIEW_POSITION = 1;

    DetailMapPagerAdapter adapter;
    /**
     * Starts from the "position" extra, defaulting to 0. A value other than 0 or 1 leaves the
     * icon, toggle and analytics branches doing nothing.
     */
    private int position;
    /**
     * destLocation comes from the "point" extra. currentLocation stays null until AppMainTask
     * reports a location.
     */
    private LatLng destLocation, currentLocation;

    @BindView(R.id.pager)
    DaumMapViewPager pager;

    @BindView(R.id.change_view)
    ImageView changeView;

    @BindView(R.id.route)
    ImageView routeView;


    @BindView(R.id.txt_context)
    TextView contextTxt;

    @BindView(R.id.txt_title)
    TextView titleTxt;

    /**
     * Request code sent with the location permission request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 101;

    /**
     * Holds the most recently created dialog from either the detail or the route flow. onDestroy
     * dismisses it if it is still showing.
     */
    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daum_map);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);


        setStatusBarColor(R.color.alpha_orange_main_50);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.actionbar_ic_close_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                // The modal-down transition is applied right after finish so the close animates
                // downward.
                Helper.setActivityTransitionModalDown(DetailMapActivity.this);
            }
        });

        // Uses the "title" extra when present; otherwise a fixed default title is used.
        if (getIntent().getStringExtra("title") == null) {
            toolbar.setTitle("위치보기");
        } else {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }


        Logger.d(TAG, "Daum Map App does not exist");


        destLocation = getIntent().getParcelableExtra("point");

        // finish only schedules the close and onCreate keeps running, which is why the location
        // text below is guarded by a second null check.
        if (destLocation == null) {
            finish();
            Toast.makeText(DetailMapActivity.this, "위치를 읽어올 수 없습니다", Toast.LENGTH_SHORT).show();
        }

        String addr = getIntent().getStringExtra("addr");

        titleTxt.setText(addr);
        position = getIntent().getIntExtra("position", 0);


        if (destLocation != null) {




            contextTxt.setText(Html.fromHtml(String.format
                    ("다음지도로 이동하면 더 많은 기능을 이용할 수 있습니다 <font color='#2f99d1'>[더보기]</font>", destLocation.latitude + "," + destLocation.longitude)));



        }
        // Tapping the text opens the dialog built in onDetailClick.
        contextTxt.setOnClickListener(onDetailClick);


        // The icon shows the page the button switches to: on the map page it offers the road view,
        // and on the road view it offers the map.
        if (position == MAP_VIEW_POSITION) {
            changeView.setImageResource(R.drawable.selector_btn_roadview);
        } else if (position == ROAD_VIEW_POSITION) {
            changeView.setImageResource(R.drawable.selector_btn_map);
        }


        adapter = new DetailMapPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Jumps to the intent's page without a smooth scroll, so a position of 1 opens directly on
        // the road view.
        pager.setCurrentItem(position, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");

        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Any failure in the tree walk is only logged, so teardown never throws from onDestroy.
        try {
            recycleRootView();


        } catch (Exception e) {
            Logger.e(TAG, "onDestroy(): " + e.getLocalizedMessage());
        }
    }


    void recycleRootView() {
        // Starting from the decor view covers the toolbar as well as the content layout.
        View root = getWindow().getDecorView();
        recycleView(root);
    }

    /**
     * Walks the tree depth first, handling every child before a group removes its children. Null
     * is ignored.
     */
    void recycleView(View root) {

        if (root != null) {
            Drawable d = root.getBackground();
            if (d != null) {
                // Detaching the callback stops the drawable from holding a reference back to the
                // view.
                d.setCallback(null);
            }
            root.setBackgroundDrawable(null);

            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                // The count is read once, and views are removed only after the loop, so the
                // indexes stay valid while recursing.
                int count = group.getChildCount();

                for (int i = 0; i < count; i++) {
                    recycleView(group.getChildAt(i));
                }

                // AdapterView does not support removeAllViews and would throw, so its children are
                // left attached.
                if (!(root instanceof AdapterView)) {
                    group.removeAllViews();
                }

            } else {
                // Leaf views are handled by type: an ImageView drops its drawable, a WebView is
                // destroyed, and any other view has its listeners, tag and similar references
                // cleared.
                if (root instanceof ImageView) {
                    ImageView image = (ImageView) root;
                    d = image.getDrawable();

                    if (d != null) {
                        d.setCallback(null);
                    }
                    image.setImageDrawable(null);
                } else if (root instanceof WebView) {
                    ((WebView) root).destroyDrawingCache();
                    ((WebView) root).destroy();
                } else {
                    // Each reset sits in its own try block, so one failure does not skip the rest.
                    try {
                        root.setOnClickListener(null);

                    } catch (Exception e) {
                    }
                    try {
                        root.setOnCreateContextMenuListener(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setOnFocusChangeListener(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setOnKeyListener(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setOnLongClickListener(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setOnClickListener(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setTouchDelegate(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setBackgroundDrawable(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setAnimation(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setContentDescription(null);
                    } catch (Exception e) {
                    }
                    try {
                        root.setTag(null);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Each tap builds a new dialog and stores it in the shared field. Its buttons dismiss whatever
     * that field holds when they are clicked.
     */
    View.OnClickListener onDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            View view = LayoutInflater.from(DetailMapActivity.this).inflate(R.layout.map_dialog, null);

            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The event label reflects the page shown when OK is pressed; any other
                    // position sends no event.
                    if (position == MAP_VIEW_POSITION) {
                        AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "지도-더보기",
                                "", 1);
                    } else if (position == ROAD_VIEW_POSITION) {
                        AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "로드뷰-더보기",
                                "", 1);
                    }


                    AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "더보기", "", null);


                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // For example, a location of 37.5,127.0 produces the parameter
                        // p=37.5,127.0.
                        intent.setData(Uri.parse(String.format("daummaps://look?p=%s", destLocation.latitude + "," + destLocation.longitude)));

                        startActivity(intent);

                    } catch (android.content.ActivityNotFoundException ex) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Logger.d(TAG, "Daum Map App does not exist");
                        intent.setData(Uri.parse("market://details?id=net.daum.android.map"));
                        startActivity(intent);
                    }
                    // The dialog closes after either launch.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });


            dialog = new AlertDialog.Builder(DetailMapActivity.this)
                    .setView(view).create();
            dialog.show();


        }
    };


    @OnClick(R.id.route)
    public void onRouteClick(View view) {

        // The dialog is built before the location check so that every branch below shows the same
        // instance.
        View v = LayoutInflater.from(this).inflate(R.layout.map_dialog, null);
        // The buttons and the location callback act on this route dialog, even once the shared
        // field holds a later one.
        final AlertDialog routeDialog = dialog = new AlertDialog.Builder(DetailMapActivity.this)
                .setView(v).create();

        v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (position == MAP_VIEW_POSITION) {
                        AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "지도-길찾기",
                                "", 1);
                    } else if (position == ROAD_VIEW_POSITION) {
                        AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "로드뷰-길찾기",
                                "", 1);
                    }
                    AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "길찾기", "", null);

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    // With no known location the route starts at 0,0. For example, a destination
                    // of 37.5,127.0 gives sp=0.0,0.0&ep=37.5,127.0.
                    if (currentLocation == null) {
                        currentLocation = new LatLng(0, 0);
                    }

                    Logger.d(TAG, "currentLocation == " + currentLocation.latitude + ", " + currentLocation.longitude);
                    intent.setData(Uri.parse(String.format("daummaps://route?sp=%s,%s&ep=%s,%s&by=CAR"
                            , currentLocation.latitude, currentLocation.longitude
                            , destLocation.latitude, destLocation.longitude)));

                    startActivity(intent);

                } catch (android.content.ActivityNotFoundException ex) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Logger.d(TAG, "Daum Map App does not exist");
                    intent.setData(Uri.parse("market://details?id=net.daum.android.map"));
                    startActivity(intent);
                }

                // Runs after either the map app or the store listing is opened.
                routeDialog.dismiss();
            }
        });
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeDialog.dismiss();
            }
        });


        // With no known location, the route dialog is shown only once AppMainTask reports a
        // location, only if both location permissions are already granted, and not once the
        // screen is finishing. Otherwise the permissions are requested and the dialog is not
        // shown here.
        if (currentLocation == null) {

            Logger.d(TAG, "currentLocation == null");
            // Both fine and coarse location permissions must already be granted before the
            // location is fetched.
            if (Helper.checkSelfPermission(DetailMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && Helper.checkSelfPermission(DetailMapActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                new AppMainTask(this, new AppMainTask.LocationLIstener() {
                    @Override
                    public void onLocationResponse(LatLng latLng) {

                        // Storing the location lets later taps skip the lookup and show the dialog
                        // right away.
                        currentLocation = latLng;
                        if (!isFinishing()) routeDialog.show();


                    }
                }).run();
            } else {
                // No dialog is shown on this tap, and a later tap checks the permissions again.
                Helper.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            }


        } else {
            // At this point the field still holds the route dialog created above.
            dialog.show();
        }


    }

    @OnClick(R.id.change_view)
    public void onChangeClick(View v) {

        // Moves 0 to 1 or 1 to 0, sending the event for the page being opened and setting the icon
        // to offer the other page.
        if (position == MAP_VIEW_POSITION) {

            AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "로드뷰보기",
                    "", 1);
            AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "로드뷰보기", "", null);
            changeView.setImageResource(R.drawable.selector_btn_map);
            position++;

        } else if (position == ROAD_VIEW_POSITION) {
            AnalyticsManager.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "지도보기",
                    "", 1);
            AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "지도보기", "", null);
            changeView.setImageResource(R.drawable.selector_btn_roadview);
            position--;
        }
        Logger.d(TAG, "current Page == " + position);
        // Switches pages without a smooth scroll, matching the initial jump in onCreate.
        pager.setCurrentItem(position, false);

    }


    /**
     * Fragment order must stay in line with MAP_VIEW_POSITION and ROAD_VIEW_POSITION.
     */
    public class DetailMapPagerAdapter extends FragmentPagerAdapter {

        public DetailMapPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Any index other than 0 or 1 would return null, but getCount limits the pager to
            // those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = DaumMapViewFragment.newInstance();
                    break;
                case 1:
                    fragment = DaumMapRoadViewFragment.newInstance();
                    break;


            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Simply delegates to the default FragmentPagerAdapter behavior.
            super.destroyItem(container, position, object);
        }
    }

}
