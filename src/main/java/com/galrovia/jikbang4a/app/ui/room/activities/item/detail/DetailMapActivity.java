/*
 * Shows one location on a two-page pager, with the map at index 0 and the road view at index 1,
 * and hands the user off to an external maps app. onCreate reads the target point, title, address,
 * start page and toggle flag from the launching intent, and finishes at once when no point is
 * given. The toggle button moves currentPage and the pager together. The route button and the
 * notice text each build a dialog whose confirm button fires an external intent, falling back to a
 * store listing. The shared dialog field is dismissed in onDestroy, which then strips drawables
 * and listeners from the whole view tree.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.galrovia.jikbang4a.app.tasks.LocationTask;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.fragments.DaumMapFragment;
import com.galrovia.jikbang4a.app.ui.common.fragments.DaumRoadViewFragment;
import com.galrovia.jikbang4a.app.ui.common.views.DaumMapViewPager;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

public class DetailMapActivity extends BaseActivity {

    private final String logTag = DetailMapActivity.class.getSimpleName();

    @BindView(R.id.txt_content)
    TextView contextTxt;
    @BindView(R.id.txt_title)
    TextView titleTxt;
    @BindView(R.id.pager)
    DaumMapViewPager pager;
    @BindView(R.id.change_view)
    ImageView changeView;
    @BindView(R.id.route)
    ImageView routeView;

    /**
     * Pager positions. getItem, the toggle and the analytics labels all key on these, so the page
     * order in the adapter must match them.
     */
    private final int mapPageIndex = 0;
    private final int roadViewPageIndex = 1;
    /**
     * The page shown now, tracked apart from the pager. It picks the toggle icon and the event
     * labels, so it has to change together with setCurrentItem.
     */
    private int currentPage;
    /**
     * Destination taken from the "point" extra. It is non-null whenever onCreate runs to its end,
     * and the dialog handlers rely on that.
     */
    private LatLng point;
    /**
     * Start point for routes. It stays null until LocationTask reports a location, then it is
     * kept, so later route taps skip the lookup.
     */
    private LatLng currentLocation;
    MapPagerAdapter adapter;
    /**
     * Holds the dialog built most recently, which onDestroy dismisses. The "more" dialog's buttons
     * dismiss the latest one; the route dialog keeps its own reference.
     */
    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daum_map);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout; until it runs, the view fields are null.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.ic_actionbar_close_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Uses a fixed title when the intent carries no "title" extra.
        if (getIntent().getStringExtra("title") == null) {
            toolbar.setTitle("위치보기");
        } else {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }

        Logger.debug(logTag, "Daum Map App does not exist");
        point = (LatLng) getIntent().getParcelableExtra("point");
        // finish() does not stop onCreate, so the return is what keeps the code below from reading
        // a null point.
        if (point == null) {
            finish();
            Toast.makeText(DetailMapActivity.this, "위치를 읽어올 수 없습니다", Toast.LENGTH_SHORT).show();
            return;
        }
        String addr = getIntent().getStringExtra("addr");
        titleTxt.setText(addr);

        // Callers can hide the map/road-view toggle; the default of false keeps it visible.
        if (getIntent().getBooleanExtra("hideToggleButton", false)) changeView.setVisibility(View.GONE);

        // The start page comes from the "position" extra and is the map page when the extra is
        // absent. A value other than 0 or 1 leaves the toggle image as the layout sets it.
        currentPage = getIntent().getIntExtra("position", mapPageIndex);
        if (point != null) {
            contextTxt.setText(Html.fromHtml(String.format("다음지도로 이동하면 더 많은 기능을 이용할 수 있습니다 <font color='#2f99d1'>[더보기]</font>", point.latitude + "," + point.longitude)));
        }
        // Tapping the notice text opens the "more" dialog built in dialogListener.
        contextTxt.setOnClickListener(dialogListener);

        // The toggle shows the button for the page the user would switch to: road view while on
        // the map, and map while on the road view.
        if (currentPage == mapPageIndex) {
            changeView.setImageResource(R.drawable.selector_btn_roadview);
        } else if (currentPage == roadViewPageIndex) {
            changeView.setImageResource(R.drawable.selector_btn_map);
        }

        adapter = new MapPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Passing false jumps straight to the requested page with no scroll animation.
        pager.setCurrentItem(currentPage, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "onDestroy()");
        // Dismissing a dialog that is still showing, before the window goes, avoids the window
        // manager's leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // View teardown is best effort: any exception is logged and swallowed, so it cannot break
        // destruction.
        try {
            startSafely();
        } catch (Exception e) {
            Logger.error(logTag, "onDestroy(): " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the shared helper.
        super.onBackPressed();
        AppUtils.handleBackPressed(this);
    }

    /**
     * Inner, not static, so it can read the activity's page indices. Because getCount returns 2,
     * the pager asks getItem only for positions 0 and 1.
     */
    public class MapPagerAdapter extends FragmentPagerAdapter {

        public MapPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Makes a new fragment for the position. FragmentPagerAdapter calls this only when the
         * fragment manager holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            if (position == mapPageIndex) {
                fragment = DaumMapFragment.newInstance();
            } else if (position == roadViewPageIndex) {
                fragment = DaumRoadViewFragment.newInstance();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    ///////////////  START SAFE-DESTROY RECYCLE VIEW
    void startSafely() {
        // Starts the recursive release at the window's decor view, so every view in the activity
        // is visited.
        releaseView(this.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first and releases the children before their parent is emptied. Each
     * view loses its background, and the drawable's callback is cleared first so the drawable no
     * longer points back at the view. ImageViews drop their image the same way, WebViews are
     * destroyed, and other leaf views lose their listeners, tag and related references. Null views
     * are ignored.
     */
    void releaseView(View view) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
            view.setBackgroundDrawable(null);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    releaseView(vg.getChildAt(i));
                }
                // AdapterView throws if removeAllViews is called, so its children are released but
                // left attached.
                if (view instanceof AdapterView<?>) {
                    return;
                }
                vg.removeAllViews();
            } else if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                Drawable d = iv.getDrawable();
                if (d != null) {
                    d.setCallback(null);
                }
                iv.setImageDrawable(null);
            } else if (view instanceof WebView) {
                ((WebView) view).destroyDrawingCache();
                ((WebView) view).destroy();
            } else {
                // Each setter sits in its own try, so a throw from one still lets the rest run;
                // failures are ignored.
                try {
                    view.setOnClickListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setOnCreateContextMenuListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setOnFocusChangeListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setOnKeyListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setOnLongClickListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setOnClickListener(null);
                } catch (Exception e) {
                }
                try {
                    view.setTouchDelegate(null);
                } catch (Exception e) {
                }
                try {
                    view.setBackgroundDrawable(null);
                } catch (Exception e) {
                }
                try {
                    view.setAnimation(null);
                } catch (Exception e) {
                }
                try {
                    view.setContentDescription(null);
                } catch (Exception e) {
                }
                try {
                    view.setTag(null);
                } catch (Exception e) {
                }
            }
        }
    }

    ////////////////////// END SAFE-DESTROY RECYCLE VIEW

    @OnClick
    public void onRouteClick(View view) {
        // Builds the route dialog from the same layout as the "more" dialog, with the confirm
        // button wired to routing instead. The dialog is shown now, or only after a location
        // lookup, or not at all while permissions are missing.
        View dengerView = LayoutInflater.from(this).inflate(R.layout.map_dialog, null);
        // The buttons and the location callback act on this route dialog, even once the shared
        // field holds a later one.
        final AlertDialog routeDialog = dialog = new AlertDialog.Builder(this).setView(dengerView).create();

        dengerView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The event label depends on which page was showing when the button was
                    // pressed.
                    if (currentPage == mapPageIndex) {
                        EventTracker.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "지도-길찾기", "", 1L);
                    } else if (currentPage == roadViewPageIndex) {
                        EventTracker.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "로드뷰-길찾기", "", 1L);
                    }
                    AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "길찾기", "", null);

                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // A missing location is replaced by 0,0, so the URI below can still be
                    // formatted.
                    if (currentLocation == null) currentLocation = new LatLng(0, 0);
                    Logger.debug(logTag, "currentLocation == " + currentLocation.latitude + ", " + currentLocation.longitude);
                    // Builds a car-route URI from the start point to the destination. For a start
                    // of (37.5, 127.0) and a point of (37.4, 127.1), the query is
                    // sp=37.5,127.0&ep=37.4,127.1&by=CAR.
                    it.setData(Uri.parse(String.format("daummaps://route?sp=%s,%s&ep=%s,%s&by=CAR", currentLocation.latitude, currentLocation.longitude, point.latitude, point.longitude)));
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Intent goMarket = new Intent(Intent.ACTION_VIEW);
                    Logger.debug(logTag, "Daum Map App does not exist");
                    goMarket.setData(Uri.parse("market://details?id=net.daum.android.map"));
                    startActivity(goMarket);
                }
                // Reached once either intent has started, and closes this route dialog.
                routeDialog.dismiss();
            }
        });
        dengerView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeDialog.dismiss();
            }
        });

        // The first tap without a stored location holds the dialog back until a location arrives.
        if (currentLocation == null) {
            Logger.debug(logTag, "currentLocation == null");

            // Both fine and coarse location must already be granted before the lookup runs.
            if (AppUtils.checkSelfPermission(DetailMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && AppUtils.checkSelfPermission(DetailMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                new LocationTask(this, new LocationTask.LocationCallback() {
                    @Override
                    public void onLocation(LatLng location) {
                        DetailMapActivity.this.currentLocation = location;
                        // Shown from the callback, so the dialog opens only after the start point
                        // is set, and not once the screen is finishing.
                        if (!isFinishing()) routeDialog.show();
                    }
                }).run();
            } else {
                // This path shows no dialog; it only requests both permissions under request code
                // 101.
                AppUtils.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 101);
            }
        } else {
            // Here dialog still holds routeDialog, assigned a few lines above, so this shows the
            // route dialog straight away.
            dialog.show();
        }
    }

    /**
     * Opens the "more" dialog. Each tap inflates and shows a new dialog and stores it in dialog,
     * replacing the previous reference.
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View dengerView = LayoutInflater.from(DetailMapActivity.this).inflate(R.layout.map_dialog, null);

            dengerView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPage == mapPageIndex) {
                        EventTracker.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "지도-더보기", "", 1L);
                    } else if (currentPage == roadViewPageIndex) {
                        EventTracker.sendEvent(DetailMapActivity.this, "매물상세-위치보기", "로드뷰-더보기", "", 1L);
                    }
                    AltatecAnalytics.sendScreenClickEvent(DetailMapActivity.this, "더보기", "", null);

                    try {
                        Intent itt = new Intent(Intent.ACTION_VIEW);
                        // A look-up URI centred on the destination; a point of (37.5, 127.0) joins
                        // to p=37.5,127.0.
                        itt.setData(Uri.parse(String.format("daummaps://look?p=%s", point.latitude + "," + point.longitude)));
                        startActivity(itt);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Logger.debug(logTag, "Daum Map App does not exist");
                        intent.setData(Uri.parse("market://details?id=net.daum.android.map"));
                        startActivity(intent);
                    }
                    // Dismisses whatever dialog holds at click time, which is this dialog unless a
                    // later one has replaced it.
                    if (dialog != null) dialog.dismiss();
                }
            });
            dengerView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });

            dialog = new AlertDialog.Builder(DetailMapActivity.this).setView(dengerView).create();
            dialog.show();
        }
    };

    /**
     * Switches between the two pages. It updates currentPage, swaps the toggle icon to the other
     * page's button, logs which view was chosen, then moves the pager with no animation. If
     * currentPage is outside 0 and 1, neither branch runs and the pager is simply set to that
     * value again.
     */
    @OnClick
    public void onChangeClick(View view) {
        if (currentPage == mapPageIndex) {
            EventTracker.sendEvent(this, "매물상세-위치보기", "로드뷰보기", "", 1L);
            AltatecAnalytics.sendScreenClickEvent(this, "로드뷰보기", "", null);
            changeView.setImageResource(R.drawable.selector_btn_map);
            currentPage = roadViewPageIndex;
        } else if (currentPage == roadViewPageIndex) {
            EventTracker.sendEvent(this, "매물상세-위치보기", "지도보기", "", 1L);
            AltatecAnalytics.sendScreenClickEvent(this, "지도보기", "", null);
            changeView.setImageResource(R.drawable.selector_btn_roadview);
            currentPage = mapPageIndex;
        }
        Logger.debug(logTag, "current Page == " + currentPage);
        pager.setCurrentItem(currentPage, false);
    }
}
