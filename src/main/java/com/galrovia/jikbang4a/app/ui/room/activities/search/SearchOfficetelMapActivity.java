/*
 * Shows officetel buildings as count-labelled markers on an embedded map, and lets the user open
 * one building's listings or the listings inside the visible area. loadBuildings drives the data
 * path. It runs from the a(CameraPosition) callback, from resume and returned results, and from
 * service setting changes. At zoom 14 or more it snapshots the room filter, requests buildings for
 * the visible bounds and adds one marker per new building_id to markerStates. Tapping a marker
 * focuses it and slides up a banner; tapping the map, dragging away or opening the building clears
 * focus and hides the banner. The map field stays null until setUpMapIfNeeded's callback delivers
 * it, so most entry points check it first.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search;

import android.Manifest;
import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.Subway;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.ui.common.views.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListOfficetelBuildingActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListOfficetelItemsActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRepository;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRoomFilterStore;
import com.galrovia.jikbang4a.realm.object.ROSettingOfService;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.d;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.e;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.builder.EqualsBuilder;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity registers itself as three of the map's listener types in setUpMapIfNeeded. It also
 * receives toolbar menu clicks and the googleApiClient connection callbacks.
 */
public class SearchOfficetelMapActivity extends BaseSearchActivity implements Toolbar.OnMenuItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        c.c_2,
        c.h,
        c.k {
    private final String tag = SearchOfficetelMapActivity.class.getSimpleName();
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.snack_bar)
    View mSnackBar;
    @BindView(R.id.layer_officetel)
    View layer_officetel;
    @BindView(R.id.txt_listsize)
    TextView txt_listsize;
    @BindView(R.id.btn_list)
    View btn_list;
    @BindView(R.id.content_list_shadow)
    View content_list_shadow;
    /**
     * Null until the callback registered in setUpMapIfNeeded runs, so map-dependent code must
     * tolerate null until then.
     */
    c map;
    d mapFragment;
    ItemViewHolder itemViewHolder;
    /**
     * Keyed by building_id. It is the record of which buildings already have a marker:
     * loadBuildings and addMarker skip ids found here. clearMarkers empties it together with the
     * map's markers so that the two stay in step.
     */
    HashMap<Integer, OfficetelMarkerState> markerStates = new HashMap<>();
    /**
     * True between ACTION_DOWN and ACTION_UP. It stops a(CameraPosition) from reloading while a
     * finger is still on the screen.
     */
    boolean touching = false;
    /**
     * A 40-pixel square centred on the last ACTION_DOWN point. A move that leaves it counts as a
     * drag, which dismisses the banner.
     */
    RectF touchArea = new RectF();
    private GoogleApiClient googleApiClient;
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Snapshot of the filter used by the last request that loadBuildings started. onResume and
     * onActivityResult compare it with the stored filter to decide whether to reload.
     */
    private RoomFilter roomFilter;
    /**
     * Runs whenever RealmRepository reports a change. It drops every marker first, so the reload
     * draws all buildings under the new settings instead of keeping stale ones. It is registered
     * in onCreate and removed in onDestroy.
     */
    private Function1<ROSettingOfService, Unit> serviceChangeListener = new Function1<ROSettingOfService, Unit>() {
        @Override
        public Unit invoke(ROSettingOfService roSettingOfService) {
            clearMarkers();
            loadBuildings();

            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, but connected only in onStart and disconnected in onStop. onMyLocationClick
        // therefore reads a location only while the activity is started.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.location.g.a)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        setContentView(R.layout.activity_officetel_map);
        // Views must be bound before the code below uses them. ItemViewHolder wraps
        // layer_officetel, and loadBuildings reaches txt_listsize and btn_list.
        ButterKnife.bind(this);
        setupToolbarMenu(this, true);
        RealmRepository.INSTANCE.addChangeListener(serviceChangeListener);

        drawerAdapter = new DrawerAdapter(this, 1);
        drawerAdapter.refresh();

        // Each entry is weighed by getByteCount()/1024 rather than counted as one. For example, a
        // 100x130 ARGB_8888 marker is 52,000 bytes and weighs 50.
        bitmapCache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
            @Override
            protected int sizeOf(String k, Bitmap v) {
                return bitmapSize(k, v);
            }

            protected int bitmapSize(String k, Bitmap v) {
                return v.getByteCount() / 1024;
            }
        };

        itemViewHolder = new ItemViewHolder(layer_officetel);
        txt_listsize.setText(getResources().getString(R.string.txt_map_btn_list));
        // The list button stays disabled until loadBuildings runs at zoom 14 or more.
        btn_list.setEnabled(false);
        initMap();

        // Asks for both location permissions with request code 101. onRequestPermissionsResult
        // handles that code, so the two numbers must match.
        if (AppUtils.checkPermissions(SearchOfficetelMapActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) != PackageManager.PERMISSION_GRANTED) {
            Logger.log(tag, "location PERMISSION NOT EXIST");
            AppUtils.requestPermissions(SearchOfficetelMapActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
        final float density = getResources().getDisplayMetrics().density;
        Logger.log(tag, String.format("density=%f", density));
        // Registers the map callback if the map has not arrived yet. Repeated calls before it
        // arrives each register another callback.
        setUpMapIfNeeded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With a filter already set, this reloads only when no filter has been loaded yet or the
        // stored filter for the current deal type differs field by field from the snapshot.
        // Returning unchanged from another screen therefore keeps the existing markers.
        if (isFilterSet()) {
            DealType dealType = RealmRepository.INSTANCE.getSetting(ServiceType.ROOM).toDTO().getDealType();
            if (dealType != null) {
                RoomFilter _roomFilter = RealmRoomFilterStore.INSTANCE.getFilter(dealType).toDTO();
                if (roomFilter == null || !EqualsBuilder.reflectionEquals(roomFilter, _roomFilter, "")) {
                    String itemLabel = "";
                    EventTracker.track(this, itemLabel, "", itemLabel, 1);
                    clearMarkers();
                    loadBuildings();
                }
            }
        } else {
            String itemLabel = "";
            EventTracker.track(this, itemLabel, "", itemLabel, 1);
            // No filter is set, so buildings are loaded unconditionally. Existing markers are not
            // cleared; loadBuildings' building_id check prevents duplicates.
            loadBuildings();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RealmRepository.INSTANCE.removeChangeListener(serviceChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All cases below act on the map, so results that arrive before the map is ready are
        // ignored entirely.
        if (map == null) return;

        boolean isSet = false;

        switch (requestCode) {
            // Code 11 is shared by the region search, the area list and the building list. Only
            // results carrying "subway" or "coordinate" extras move the camera.
            case 11:
                if (data == null || resultCode != RESULT_OK) {
                    break;
                }

                if (data.hasExtra("subway")) {
                    isSet = true;

                    Subway subway = (Subway) data.getSerializableExtra("subway");
                    String itemLabel = "";
                    EventTracker.track(this, itemLabel, "", subway.name, 1);
                    AltatecAnalytics.sendSearchResultEvent(this, "단지지도-검색", subway.ad_id + "_" + subway.name, "", null);

                    // Subway results move the camera to location[0], location[1] at zoom 14, the
                    // lowest zoom at which loadBuildings shows markers. The markers are then
                    // rebuilt for the new area.
                    map.a(com.google.android.gms.maps.b.a(new LatLng(subway.location[0], subway.location[1]), 14));
                    clearMarkers();
                    loadBuildings();
                }

                if (data.hasExtra("coordinate")) {
                    LatLng coordinate = data.getParcelableExtra("coordinate");
                    // Defaults to zoom 12 when the extra is missing. That is below 14, so the next
                    // loadBuildings hides all markers and asks the user to zoom in.
                    int zoom = data.getIntExtra("zoom", 12);
                    Logger.log("", String.format("coordinate = %s, zoom = %s", coordinate, zoom));

                    String local1 = data.getStringExtra("local1");
                    String local2 = data.getStringExtra("local2");
                    String local3 = data.getStringExtra("local3");

                    if (local1 != null && local2 != null && local3 != null) {
                        AltatecAnalytics.sendSearchResultEvent(this, "단지지도-검색", local1, local2, local3, String.format(Locale.KOREA, "", local1, local2, local3), "", null);
                    }

                    // isSet becomes true only when a coordinate is actually applied. A result
                    // carrying only region names still falls through to the filter check below.
                    if (coordinate != null) {
                        map.a(com.google.android.gms.maps.b.a(new LatLng(coordinate.a, coordinate.b), zoom));
                        isSet = true;
                    }
                }
                break;

            // Re-checks the location permissions after code 100 returns and, if they are granted,
            // calls map.d(true). The same step follows a grant in onRequestPermissionsResult.
            case 100:
                if (resultCode == RESULT_OK && map != null) {
                    if (AppUtils.checkPermissions(SearchOfficetelMapActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) == PackageManager.PERMISSION_GRANTED) {
                        map.d(true);
                    }
                }
                break;
        }

        // When no result moved the camera, markers are rebuilt only if the stored filter for the
        // current deal type differs from the snapshot. This picks up filter edits made on the
        // returning screen.
        if (!isSet) {
            DealType dealType = RealmRepository.INSTANCE.getSetting(ServiceType.ROOM).toDTO().getDealType();
            if (dealType != null) {
                RoomFilter _roomFilter = RealmRoomFilterStore.INSTANCE.getFilter(dealType).toDTO();
                if (!EqualsBuilder.reflectionEquals(roomFilter, _roomFilter, "")) {
                    clearMarkers();
                    loadBuildings();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && map != null) {
            if (AppUtils.checkPermissions(SearchOfficetelMapActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) == PackageManager.PERMISSION_GRANTED) {
                map.d(true);
            }
        }
    }

    /**
     * Skipped while a finger is down, so a drag does not start a request for every intermediate
     * position. After reloading, it saves map.a() to the session, which initMap reads on the next
     * launch.
     */
    @Override
    public void a(CameraPosition cameraPosition) {
        if (!touching) {
            loadBuildings();
            session.setLastCameraPosition(map.a());
        }
    }

    @Override
    public boolean a_(e marker) {
        Logger.log(tag, String.format("onMarkerClick id=%s", marker.b()));
        // Unfocusing everything first leaves at most one marker focused and highlighted after a
        // tap.
        clearFocusedMarkers();

        for (OfficetelMarkerState state : markerStates.values()) {
            // Markers are matched by their b() identifier, because the marker object passed in is
            // compared with each stored state's marker rather than looked up.
            if (org.apache.commons.lang3.StringUtils.equals(state.marker.b(), marker.b()) && !state.focused) {
                String screenLabel = "";
                AltatecAnalytics.sendDialogShowEvent(this, screenLabel, null);
                EventTracker.track(this, screenLabel, "", state.officetel.name, 1);
                // Sets 1f on the tapped marker. clearFocusedMarkers resets this value to 0f on
                // every marker.
                state.marker.a(1f);
                // The icon is rebuilt through the bitmap cache, which is keyed by type and count.
                // Focused and unfocused markers with equal counts share the same cached bitmap.
                Bitmap icon = createMarkerIcon(state.officetel.count, "");
                try {
                    if (icon != null) {
                        state.marker.a(com.google.android.gms.maps.model.b.a(icon));
                    }
                    state.focused = true;
                    // Focus and banner are applied inside the try, so if setting the icon throws,
                    // the marker stays unfocused and no banner is shown.
                    showOfficetelBanner(state.officetel);
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    @OnClick
    void onMyLocationClick(View v) {
        // Both fine and coarse permission are required. Without either, the tap does nothing, not
        // even the tracking calls below.
        if (AppUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || AppUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location location = com.google.android.gms.location.g.b.a(googleApiClient);
        String itemLabel = "";
        EventTracker.track(this, itemLabel, "", itemLabel, 1);
        String screenLabel = "";
        AltatecAnalytics.sendScreenClickEvent(this, screenLabel, "", null);
        // A null location, for example when the client has not connected yet, shows a snackbar
        // instead of moving the map.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.a(com.google.android.gms.maps.b.a(latLng), mapAnimation.getDuration(), null);
        } else {
            AppUtils.showSnackbar(SearchOfficetelMapActivity.this, mSnackBar, 1, "내 위치를 찾을 수 없습니다");
        }
    }

    @OnClick
    void onZoomControlClick(View v) {
        CameraPosition cameraPosition = map.a();
        // Each button changes the current zoom by 0.5, for example 14.0 to 14.5 or 14.0 to 13.5.
        // Any other view id keeps the zoom as it is and recentres on the current target.
        float zoom = cameraPosition.b;
        switch (v.getId()) {
            case R.id.btn_zoom_in:
                zoom += 0.5f;
                String screenLabelIn = "";
                AltatecAnalytics.sendScreenClickEvent(this, screenLabelIn);
                break;

            case R.id.btn_zoom_out:
                zoom -= 0.5f;
                String screenLabelOut = "";
                AltatecAnalytics.sendScreenClickEvent(this, screenLabelOut);
                break;
        }

        map.a(com.google.android.gms.maps.b.a(cameraPosition.a, zoom),
                mapAnimation.getDuration(),
                null);
    }

    /**
     * A tap on empty map drops any focus and slides the banner out.
     */
    @Override
    public void a(LatLng latLng) {
        clearFocusedMarkers();
        hideOfficetelBanner();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String action = "";
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 20-pixel margin on each side is tolerance for finger jitter. Only movement
                // that leaves this box counts as a drag.
                touching = true;
                action = "ACTION DOWN";
                touchArea.set(event.getX() - 20, event.getY() - 20, event.getX() + 20, event.getY() + 20);
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                action = "ACTION_UP";
                touchArea.setEmpty();
                break;

            case MotionEvent.ACTION_MOVE:
                // Dismisses the banner only during a touch that has left the tolerance box while
                // the banner is visible. A small wobble on a marker therefore keeps it shown.
                if (touching && !touchArea.contains(event.getX(), event.getY()) && layer_officetel.getVisibility() == View.VISIBLE) {
                    clearFocusedMarkers();
                    hideOfficetelBanner();
                    action = "ACTION_MOVE";
                }
                break;

            default:
                break;
        }

        Logger.log("check", "Motion Event :" + action + "" + event.getX() + "" + event.getY());
        // Touches are always passed on, so the map and other views still receive every event after
        // this bookkeeping.
        return super.dispatchTouchEvent(event);
    }

    @OnClick
    public void onLocationButtonClick() {
        String screenLabel = "";
        AltatecAnalytics.sendScreenClickEvent(this, screenLabel, "", null);
        // Uses code 11, so the chosen subway or coordinate comes back through onActivityResult.
        startActivityForResult(new Intent(this, SearchRegionActivity.class), 11);
    }

    @OnClick
    public void onListButtonClick() {
        if (map != null) {
            AltatecAnalytics.sendMapClickEvent(this, roomFilter.isFiltered(), "이지역 목록보기", map.a().b, null);

            // Sends the whole LatLngBounds and also its four corner values as separate doubles.
            // The receiving screen can read either form.
            LatLngBounds bounds = map.e().a().e;
            Intent intent = new Intent(this, ListOfficetelItemsActivity.class);
            intent.putExtra("bounds", bounds);
            intent.putExtra("lat_south", bounds.a.a);
            intent.putExtra("lat_north", bounds.b.a);
            intent.putExtra("lng_west", bounds.a.b);
            intent.putExtra("lng_east", bounds.b.b);
            startActivityForResult(intent, 11);
        }
    }

    @OnClick
    public void onOfficetelBannerClick() {
        try {
            AltatecAnalytics.sendMapClickEvent(this, isFilterSet(), "", map.a().b, null);

            // The banner's tag holds the building last bound by showOfficetelBanner. The listing
            // screen opens only if a building was shown.
            ItemsResponse.Officetel officetel = (ItemsResponse.Officetel) layer_officetel.getTag();
            if (officetel != null) {
                Intent intent = new Intent(this, ListOfficetelBuildingActivity.class);
                intent.putExtra("building_id", officetel.building_id);
                intent.putExtra("name", officetel.name);
                startActivityForResult(intent, 11);
                clearFocusedMarkers();
                hideOfficetelBanner();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private void loadBuildings() {
        Logger.log(tag, "loadBuildings");

        // Retries map setup. If the map has not arrived, this call returns right away, and the
        // map's own callbacks trigger later loads.
        setUpMapIfNeeded();

        if (map == null) return;

        float zoom = map.a().b;
        // Below zoom 14 no request is made. Markers are removed, the list button is disabled and a
        // hint asks the user to zoom in. For example, zoom 13.5 clears the map and 14.0 loads.
        if (zoom < 14) {
            txt_listsize.setText(getResources().getString(R.string.txt_map_btn_list));
            btn_list.setEnabled(false);
            clearMarkers();
            hideOfficetelBanner();
            AppUtils.showCrouton(this, "상세 매물 확인을 위해서 지도를 확대하세요.", (ViewGroup) findViewById(R.id.crouton));
        } else {
            com.devspark.appmsg.AppMsg.cancelAll();
            btn_list.setEnabled(true);
            progressBar.setVisibility(View.VISIBLE);

            DealType dealType = RealmRepository.INSTANCE.getSetting(ServiceType.ROOM).toDTO().getDealType();
            // The filter is cloned so that later edits to the stored filter do not change this
            // snapshot. onResume compares against it.
            roomFilter = (RoomFilter) RealmRoomFilterStore.INSTANCE.getFilter(dealType).toDTO().clone();

            Map<String, String> params = roomFilter.toQueryMap("[02]");

            LatLngBounds bounds = map.e().a().e;
            Map<String, Double> bmap = AppUtils.getBoundsMap(bounds, 1);
            // The request bounds are also written into this activity's own intent extras under the
            // same four keys.
            getIntent().putExtra("lat_south", bmap.get("lat_south"));
            getIntent().putExtra("lat_north", bmap.get("lat_north"));
            getIntent().putExtra("lng_west", bmap.get("lng_west"));
            getIntent().putExtra("lng_east", bmap.get("lng_east"));

            // The request runs on the io scheduler and results arrive on the main thread, where
            // markers and views may be touched.
            ApiClient2.INSTANCE.create(ApiService.class).officetelItems(bmap, params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<ItemsResponse.Officetel>>() {
                        @Override
                        public void call(List<ItemsResponse.Officetel> officetels) {
                            Logger.log(tag, "Officetel Response count : " + officetels.size());

                            // The label total includes buildings that already have markers. For
                            // example, counts 3, 12 and 0, with the 12 already marked, give 15,
                            // but only the other two are added.
                            int count = 0;
                            for (ItemsResponse.Officetel officetel : officetels) {
                                count += officetel.count;
                                if (markerStates.containsKey(officetel.building_id)) {
                                    continue;
                                }

                                // Zoom is checked again because the camera may have zoomed out
                                // below 14 while the request was in flight.
                                if (map.a().b >= 14) {
                                    Bitmap icon = createMarkerIcon(officetel.count, "");
                                    addMarker(icon, officetel);
                                }
                            }

                            String searchCount = getResources().getString(R.string.txt_map_searchresult_count);
                            // The total is formatted in the default locale, for example 1234
                            // becomes "1,234" where grouping uses commas.
                            txt_listsize.setText(getResources().getString(R.string.txt_map_btn_list) + " " + NumberFormat.getNumberInstance().format((long) count) + searchCount);

                            if (count == 0) {
                                AppUtils.showCroutonRes(SearchOfficetelMapActivity.this, R.string.txt_map_noitems, (ViewGroup) findViewById(R.id.crouton));
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            progressBar.setVisibility(View.GONE);
                            // The spinner is hidden before the error is handed to the shared
                            // Retrofit error handler.
                            RetrofitException.Companion.handle(throwable, null);
                        }
                    });
        }
    }

    /**
     * Looks up the fill, text and stroke colours for the type, then fetches or builds the bitmap
     * through the cache.
     */
    private Bitmap createMarkerIcon(int count, String markerType) {
        int color[] = getMarkerColors(count, markerType);
        Bitmap bitmap = getMarkerBitmap(count, color[0], color[1], color[2], markerType);
        return bitmap;
    }

    /**
     * Draws the building image scaled to 39.5x52 dp on a wider canvas. A pill-shaped count label
     * is then drawn centred at (30.75 dp, 40.5 dp), and an optional outline is added when stroke
     * is not 0. Returns null only if the drawable cannot be decoded.
     */
    private Bitmap createMarkerBitmap(int count, int color1, int color2, int stroke) {
        Logger.log("z_icon", "get Bitmap From Code : " + count);

        Bitmap drawableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_content_officetel_40x52_nor);
        if (drawableBitmap == null) return null;

        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        Paint textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics()));
        textPaint.setColor(color2);
        textPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getFontMetrics(fontMetrics);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        final int DRAWABLE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.5f, Resources.getSystem().getDisplayMetrics());
        final int DRAWABLE_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, Resources.getSystem().getDisplayMetrics());

        float textWidth;
        // Counts below 10 are measured as "00", so single-digit labels get the same pill width as
        // two-digit ones.
        if (count < 10) {
            textWidth = (int) textPaint.measureText("00");
        } else {
            textWidth = (int) textPaint.measureText(String.valueOf(count));
        }

        float textAscent = (int) -textPaint.ascent(); // ascent() is negative
        // textHeight is the full ascent plus descent. The pill is sized from it, and the text
        // baseline is placed one ascent below drawableCenterY.
        float textHeight = (int) (textAscent + textPaint.descent());

        float drawableCenterX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.75f, Resources.getSystem().getDisplayMetrics());
        float drawableCenterY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.5f, Resources.getSystem().getDisplayMetrics());

        final int RECT_OFFSET = 3;

        /**
         * 1) DrawableBitmap 사이즈 계산
         * */
        Logger.log("z_icon", "top : " + fontMetrics.top
                + ", bottom : " + fontMetrics.bottom
                + ", ascent : " + textAscent
                + ", descent : " + textPaint.descent());

        drawableBitmap = Bitmap.createScaledBitmap(drawableBitmap, DRAWABLE_WIDTH, DRAWABLE_HEIGHT, true);

        // The canvas grows by 4/3 of the text width so that wide counts have room beside the base
        // image. For example, a text width of 30 px adds 40 px.
        final int DRAWABLE_BITMAP_WIDTH = (int) (DRAWABLE_WIDTH + ((4 * textWidth) / 3));
        final int DRAWABLE_BITMAP_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.5f, Resources.getSystem().getDisplayMetrics());

        Bitmap bitmap = Bitmap.createBitmap(DRAWABLE_BITMAP_WIDTH, DRAWABLE_BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(drawableBitmap, 0, 0, new Paint());

        // The outline is drawn first as the same pill enlarged by 1 dp on every side. The fill
        // drawn over it leaves a 1 dp ring in the stroke colour.
        if (stroke != 0) {
            final int STROKE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().getDisplayMetrics());
            Paint strokeRect = new Paint();
            strokeRect.setStyle(Paint.Style.FILL);
            strokeRect.setColor(stroke);
            strokeRect.setStrokeWidth(STROKE_WIDTH);
            strokeRect.setAntiAlias(true);
            strokeRect.setDither(true);

            RectF rect = new RectF(
                    drawableCenterX - calcLabelOffset(textWidth, textHeight, 2, RECT_OFFSET) + RECT_OFFSET - STROKE_WIDTH,
                    drawableCenterY - RECT_OFFSET - STROKE_WIDTH,
                    drawableCenterX + calcLabelOffset(textWidth, textHeight, 2, RECT_OFFSET) - RECT_OFFSET + STROKE_WIDTH,
                    drawableCenterY + textHeight + RECT_OFFSET + STROKE_WIDTH
            );

            canvas.drawCircle((2 * drawableCenterX - calcLabelOffset(textWidth, textHeight, 1, RECT_OFFSET)) / 2, drawableCenterY + textHeight / 2, RECT_OFFSET + textHeight / 2 + STROKE_WIDTH, strokeRect);
            canvas.drawCircle((2 * drawableCenterX + calcLabelOffset(textWidth, textHeight, 1, RECT_OFFSET)) / 2, drawableCenterY + textHeight / 2, RECT_OFFSET + textHeight / 2 + STROKE_WIDTH, strokeRect);
            canvas.drawRect(rect, strokeRect);
        }

        Paint rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(color1);
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);

        // The pill is two circles joined by a rectangle. For example, with textWidth 20,
        // textHeight 14 and offset 3, the circle centres lie at cx±6.5 with radius 10 and the
        // rectangle spans cx±5.5. The total width is therefore 33 px.
        canvas.drawCircle((2 * drawableCenterX - calcLabelOffset(textWidth, textHeight, 1, RECT_OFFSET)) / 2, drawableCenterY + textHeight / 2, RECT_OFFSET + textHeight / 2, rectPaint);
        canvas.drawCircle((2 * drawableCenterX + calcLabelOffset(textWidth, textHeight, 1, RECT_OFFSET)) / 2, drawableCenterY + textHeight / 2, RECT_OFFSET + textHeight / 2, rectPaint);
        canvas.drawRect(new RectF(
                drawableCenterX - calcLabelOffset(textWidth, textHeight, 2, RECT_OFFSET) + RECT_OFFSET,
                drawableCenterY - RECT_OFFSET,
                drawableCenterX + calcLabelOffset(textWidth, textHeight, 2, RECT_OFFSET) - RECT_OFFSET,
                drawableCenterY + textHeight + RECT_OFFSET
        ), rectPaint);

        // The text uses Align.CENTER at drawableCenterX, and its baseline sits textAscent below
        // drawableCenterY, so the digits' top aligns with the pill's inner top.
        canvas.drawText(String.valueOf(count), drawableCenterX, drawableCenterY + textAscent, textPaint);

        return bitmap;
    }

    /**
     * Icon for zero-count buildings: a separate drawable scaled to 38.5x50 dp with no label.
     */
    private Bitmap createDefaultMarkerBitmap() {
        Bitmap drawableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_content_officetel_none_40x52_nor);
        if (drawableBitmap == null) return null;

        drawableBitmap = Bitmap.createScaledBitmap(drawableBitmap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38.5f, Resources.getSystem().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, Resources.getSystem().getDisplayMetrics()),
                true);
        return drawableBitmap;
    }

    public Bitmap getMarkerBitmap(int count, int color1, int color2, int stroke, String markerType) {
        // Cache keys join type and count, for example "selected" and 12 give "selected12". All
        // markers with the same key share one Bitmap instance.
        Bitmap bitmap = this.bitmapCache.get(markerType + count);

        if (bitmap == null) {
            if (markerType.contains("") || markerType.contains("")) {
                // A count of 0 gets the unlabelled default icon, and other counts get a drawn
                // label. The other branch returns null without caching, and callers skip a null
                // icon.
                if (count != 0) {
                    bitmap = createMarkerBitmap(count, color1, color2, stroke);
                } else {
                    bitmap = createDefaultMarkerBitmap();
                }
            } else {
                return null;
            }

            this.bitmapCache.put(markerType + count, bitmap);
        } else {
            Logger.log("z_icon", "get Bitmap From Cache : " + count);
        }

        return bitmap;
    }

    /**
     * With type 2 this returns (textWidth - offset)/2, the rectangle's half-width. With type 1 and
     * the hypot test passing it returns textHeight/2 - textWidth, which the caller uses to spread
     * the circle centres. For example, width 20, height 14 and offset 3 give 8.5 for type 2 and
     * -13 for type 1.
     */
    public float calcLabelOffset(float textWidth, float textHeight, float type, float offset) {
        float PADDING = offset;

        float returnVal = 0f;
        if (Math.hypot(textWidth / 2, textHeight / 2) >= textHeight / 2) {
            if (type == 1) {
                returnVal = -textWidth + textHeight / 2;
            }
        } else {
            returnVal = textHeight / 2 + PADDING;
        }

        return type == 2 ? (textWidth - PADDING) / 2 : returnVal;
    }

    public int[] getMarkerColors(int count, String markerType) {
        int color1;
        int color2;
        int stroke;
        // A type containing "selected" gets white fill with orange text and stroke. Any other type
        // gets dark fill, white text and stroke 0, which skips the outline in createMarkerBitmap.
        if (markerType.contains("selected")) {
            color1 = 0xffffffff;
            color2 = 0xfff74a27;
            stroke = 0xfff74a27;
        } else {
            color1 = 0xff4a423b;
            color2 = 0xffffffff;
            stroke = 0;
        }

        return new int[]{color1, color2, stroke};
    }

    private void initMap() {
        Logger.log(tag, "initMap");

        try {
            // Failures from f.a(this) are only logged, and the fragment is still created below.
            com.google.android.gms.maps.f.a(this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        LatLng lastLatLng = session.getLastLatLng();
        LatLng targetLatLng = new LatLng(37.511181, 127.035165);
        if (lastLatLng != null) {
            targetLatLng = lastLatLng;
        }

        float lastZoom = session.getLastZoom();
        // The starting zoom is at least 14, so the first load shows markers. For example, a saved
        // zoom of 11 starts at 14, and 15.5 is kept.
        float zoom = Math.max(lastZoom, 14);

        GoogleMapOptions options = new GoogleMapOptions();
        options.a(new CameraPosition.a_2().a(targetLatLng).a(zoom).a());
        options.h(false);
        options.g(false);
        options.c(false);
        options.d(false);
        // The map is created from options carrying the starting camera position.
        mapFragment = d.a(options);

        // Add the mapFragment to the activity's content view
        android.app.FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(R.id.map, mapFragment);
        // The commit is asynchronous, so the fragment is attached later. setUpMapIfNeeded
        // registers for the map object instead of reading it here.
        transaction.commit();
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            mapFragment.a(new com.google.android.gms.maps.g() {
                @Override
                public void a(c googleMap) {
                    // From here on map is non-null, and other callers that checked it for null
                    // start doing their work.
                    map = googleMap;
                    if (map != null) {
                        clearMarkers();

                        com.google.android.gms.maps.j uiSettings = map.d();
                        uiSettings.b(true);
                        uiSettings.h(false);
                        uiSettings.i(false);
                        uiSettings.b(false);

                        // Registers this activity as its camera, marker-click and map-click
                        // listener, so the a(...) and a_(...) overrides above start receiving
                        // calls.
                        map.a((c.c_2) SearchOfficetelMapActivity.this);
                        map.a((c.k) SearchOfficetelMapActivity.this);
                        map.a((c.h) SearchOfficetelMapActivity.this);
                        // The first method returns an inflated map_noinfo view and the second
                        // returns null.
                        map.a(new c.b() {
                            @Override
                            public View a(e marker) {
                                View view = getLayoutInflater().inflate(R.layout.map_noinfo, null);
                                return view;
                            }

                            @Override
                            public View b(e marker) {
                                return null;
                            }
                        });
                    }
                }
            });
        }

        Logger.log(tag, String.format("setUpMapIfNeeded map=%s", map));
    }

    private void clearFocusedMarkers() {
        for (OfficetelMarkerState state : markerStates.values()) {
            // Every marker is reset to 0f, and only focused ones get their icon rebuilt and their
            // flag cleared. If setting the icon throws, that marker keeps focused set to true.
            state.marker.a(0f);
            if (state.focused) {
                Bitmap icon = createMarkerIcon(state.officetel.count, "");
                try {
                    state.marker.a(com.google.android.gms.maps.model.b.a(icon));
                    Logger.log(tag, String.format("state id = %s, focused = %s", state.buildingId, state.focused));
                    state.focused = false;
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }

    private void clearMarkers() {
        try {
            if (map != null) {
                // map.c() and markerStates.clear() run together. Without the clear, loadBuildings
                // would treat removed buildings as already drawn and never add them back.
                map.c();
            }

            if (markerStates != null) {
                markerStates.clear();
            }
            Logger.log(tag, "Marker Clear !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        } catch (NullPointerException e) {
            AppUtils.logException(e);
        }
    }

    private void showOfficetelBanner(ItemsResponse.Officetel officetel) {
        // The slide-in plays only when the banner is not already visible. Tapping another marker
        // while it is shown just rebinds its content.
        if (layer_officetel.getVisibility() != View.VISIBLE) {
            content_list_shadow.setVisibility(View.VISIBLE);
            layer_officetel.setVisibility(View.VISIBLE);
            TextView txt_subtitle = (TextView) layer_officetel.findViewById(R.id.txt_subtitle);
            txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            YoYo.with(Techniques.SlideInUp).duration(400L).playOn(content_list_shadow);
            YoYo.with(Techniques.SlideInUp).duration(400L).playOn(layer_officetel);
        }

        itemViewHolder.bindOfficetel(officetel);
        // The tag is what onOfficetelBannerClick reads to know which building to open.
        layer_officetel.setTag(officetel);
    }

    private void hideOfficetelBanner() {
        // The slide-out plays on every call, even when the banner is already hidden. Visibility
        // becomes INVISIBLE only when the 400 ms animation ends, so during that time the layer
        // still reports VISIBLE.
        YoYo.with(Techniques.SlideOutDown).duration(400L).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layer_officetel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(layer_officetel);

        YoYo.with(Techniques.SlideOutDown).duration(400L).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                content_list_shadow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(content_list_shadow);
    }

    public void addMarker(Bitmap icon, ItemsResponse.Officetel officetel) {
        // Ignores null icons, zoom below 14 and buildings already recorded, so one building_id
        // never has two markers.
        if (icon == null || map.a().b < 14 || markerStates.containsKey(officetel.building_id)) {
            return;
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.a(new LatLng(officetel.lat, officetel.lng));
        markerOption.a(com.google.android.gms.maps.model.b.a(icon));

        // The new marker and its building data are stored together, so later taps can be mapped
        // back to the building through the marker's b() identifier.
        e gMarker = map.a(markerOption);
        OfficetelMarkerState state = new OfficetelMarkerState();
        state.marker = gMarker;
        state.buildingId = officetel.building_id;
        state.officetel = officetel;

        Logger.log(tag, String.format("state id = %s,marker ID = %s focused = %s", state.buildingId, gMarker.b(), state.focused));
        markerStates.put(officetel.building_id, state);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu:
                AltatecAnalytics.sendScreenClickEvent(this, "", "");
                // The drawer adapter was created in onCreate with argument 1 and refreshed once
                // there.
                drawerAdapter.openDrawer();
                break;
        }
        return false;
    }

    /**
     * The connection callbacks do nothing. onMyLocationClick reads a location on demand, and a
     * null location is handled there.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * State for one building's marker: the marker, the building data used for the banner and icon,
     * and whether it is currently highlighted. buildingId repeats the key used in markerStates.
     */
    public class OfficetelMarkerState {
        int buildingId;
        e marker;
        ItemsResponse.Officetel officetel;
        boolean focused = false;
    }
}
