/*
 * Shows room listings on a map. Whenever the camera settles without a finger down, or the filter
 * or service settings change, it fetches items for the visible bounds and zoom in a background
 * task and redraws count overlays and labelled ad markers. The map object arrives asynchronously:
 * requestMap asks mapFragment for it and the a(c) callback stores it in map and sets mapReady, so
 * several paths check map for null first. addMapItems fills the shared maps markers, markerInfos
 * and adsById and the list overlays, while clearOverlays and resetMarkers remove or restore them.
 * Child screens are started with request code 11, and their results either move the camera or
 * trigger a filter comparison and reload.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.Item;
import com.galrovia.jikbang4a.app.models.ItemResult;
import com.galrovia.jikbang4a.app.models.Subway;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.ui.common.views.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListItemsActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRepository;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRoomFilterStore;
import com.galrovia.jikbang4a.realm.object.ROSettingOfService;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.IconFactory;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.f;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.e;
import com.altatec.analytics.AltatecAnalytics;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import rx.schedulers.Schedulers;

public class SearchMapActivity extends BaseSearchActivity implements Toolbar.OnMenuItemClickListener,  GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, f, c.b, c.c_2, c.g, c.h, c.k, g {

    private static final String TAG = SearchMapActivity.class.getSimpleName();

    /**
     * Created in initMap and attached to the R.id.map container; requestMap asks it for the map
     * object.
     */
    i mapFragment;
    /**
     * Null until the a(c) callback runs, so callers either check it or catch NullPointerException
     * and call requestMap.
     */
    c map;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.txt_listsize) TextView txt_listsize;
    @BindView(R.id.snackbar_container) View mSnackBar;

    // 매물 정보 가져오기
    AsyncTask<Void, Void, ItemResult> itemsTask;
    /**
     * Latest fetch result, or null before the first load or after a failed request; addMapItems
     * reads its ads list from here, not from its argument.
     */
    ItemResult itemResult;

    // 마커, 서클 표시
    boolean circleVisible = false;
    /**
     * Keyed by ad id, so an ad that already has a marker is skipped when a later result lists it
     * again.
     */
    HashMap<Integer, e> markers = new HashMap<>();
    /**
     * Reverse lookup from a marker object to its ad id and selection flag; marker clicks and info
     * windows use it to tell ad markers from others.
     */
    HashMap<e, SearchMapActivity.MarkerInfo> markerInfos = new HashMap<>();
    /**
     * Ad lookup by id, filled from each result so click handlers and resetMarkers can find the ad
     * behind a marker.
     */
    HashMap<Integer, ItemResult.Ad> adsById = new HashMap<>();
    com.google.android.gms.maps.model.c circle;
    /**
     * Ad id chosen on the subway search screen; addMapItems highlights the matching marker once it
     * exists and then resets this to 0 so it happens once.
     */
    private int selectedAdId;

    // 매물 정보 표시
    HashMap<e, Integer> zzimMarkers = new HashMap<>();
    /**
     * Count overlays from the last drawn result, removed as a whole by clearOverlays before the
     * next result is drawn.
     */
    ArrayList<d> overlays = new ArrayList<>();

    private GoogleApiClient apiClient;

    /**
     * Set together with map in the a(c) callback; moveToUri needs both before moving the camera.
     */
    private boolean mapReady;

    /**
     * Clone of the filter last applied from an activity result, compared against the stored filter
     * to decide whether to reload.
     */
    private RoomFilter filter;

    /**
     * loaded makes the first onResume fetch items; needsReload lets a later resume force another
     * fetch.
     */
    boolean needsReload = false;
    boolean loaded = false;

    // 터치 상태
    boolean touching = false;

    // 서비스 설정이 바뀌면 화면을 다시 불러온다.
    private kotlin.jvm.functions.Function1<ROSettingOfService, Unit> settingsListener = new kotlin.jvm.functions.Function1<ROSettingOfService, Unit>() {
        @Override
        public Unit invoke(ROSettingOfService setting) {
            // The toolbar is refreshed before reload so it reflects the new setting while items
            // are fetched again; null is returned where Kotlin expects Unit.
            updateToolbar();
            reload();
            return null;
        }
    };

    ////////////////////////////////////////////////////////////////

    public static class MarkerInfo {
        /**
         * Id of the ad this marker was built for, used as the key into adsById.
         */
        public int adId;
        /**
         * Set when the user taps the marker; resetMarkers only rebuilds the label icon for markers
         * with this flag.
         */
        public boolean selected = false;
    }

    ////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Logger.d(TAG, "MainActivity.onCreate");

        super.onCreate(savedInstanceState);

        // Built here but connected in onStart and disconnected in onStop, so it is only connected
        // while the activity is visible.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.location.g.a)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        setContentView(R.layout.zb_map);
        ButterKnife.bind(this);

        setupToolbarMenu(this, true);

        // Drawer contents are refreshed right away so the menu button in onMenuItemClick can open
        // a filled drawer.
        drawerAdapter = new DrawerAdapter(SearchMapActivity.this, 1);
        drawerAdapter.refresh();

        // A failure while building the map fragment is logged instead of crashing, leaving map
        // null for the null checks elsewhere.
        try {
            initMap();
        }  catch (Exception e) {
            AppUtils.logException(e);
        }
        txt_listsize.setText(getResources().getString(R.string.txt_map_btn_list));

        // 로케이션 정보 권한 획득
        final String[] CONST_REQ_PERM = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        int permissionCheck_location;
        // Both fine and coarse location are checked together; if either is missing the pair is
        // requested with request code 100.
        permissionCheck_location = AppUtils.checkPermissions(this, CONST_REQ_PERM);

        if (permissionCheck_location != PackageManager.PERMISSION_GRANTED) {

            AppUtils.requestPermissions(this, CONST_REQ_PERM, 100);

            Logger.d(TAG, "location PERMISSION NOT EXIST");
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The map is requested before the API client connects, so the map callback and the
        // location client start up in parallel.
        setUpMapIfNeeded();
        apiClient.connect();

        // Registered here and removed in onStop, so setting changes only trigger reloads while the
        // activity is visible.
        RealmRepository.INSTANCE.addSettingListener(settingsListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFilterSet()) {
            EventTracker.sendEvent(this, "", "", "", 1L);
        }

        // The first resume always loads, because loaded starts false; both flags are updated after
        // reload so this runs once per request.
        if (needsReload || !loaded) {
            reload();
            loaded = true;
            needsReload = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();

        RealmRepository.INSTANCE.removeSettingListener(settingsListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks whether a finger is down so the camera callback can skip fetching while the user
        // is still dragging or pinching.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            default:break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult requestCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);

        // Set when the result already moved the camera; the move itself triggers a fetch, so the
        // filter comparison below is skipped.
        boolean doNothing = false;

        switch (requestCode) {
        // Request code 11 is used for every screen this activity starts for a result: region
        // search, area list and ad list.
        case 11:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {

                        if (data.hasExtra("subway")) {
                            Subway subway = (Subway) data.getSerializableExtra("subway");
                            Logger.d(TAG, String.format("subway=%s", subway));

                            AltatecAnalytics.sendSearchResultEvent(this,
                                    "원룸지도-검색",
                                    subway.ad_id + "_" + subway.name,
                                    "",
                                    null);

                            // The marker for this ad may not exist yet; it is highlighted by
                            // addMapItems after the camera move below loads items.
                            selectedAdId = subway.ad_id;
                            // Zoom 14 is at the threshold where addMapItems starts drawing ad
                            // markers, so the chosen station's marker can appear.
                            map.a(com.google.android.gms.maps.b.a(new LatLng(subway.location[0], subway.location[1]), 14.0f));
                            doNothing = true;
                        }
                        if (data.hasExtra("coordinate")) {
                            LatLng coord = data.getParcelableExtra("coordinate");
                            // Coordinate results without a zoom extra fall back to level 12.
                            int zoom = data.getIntExtra("zoom", 12);
                            Logger.d(TAG, String.format("coordinate = %s, zoom = %s", coord, zoom));


                            String local1 = data.getStringExtra("local1");
                            String local2 = data.getStringExtra("local2");
                            String local3 = data.getStringExtra("local3");

                            AltatecAnalytics.sendSearchResultEvent(this,
                                    "원룸지도-검색",
                                    local1,
                                    local2,
                                    local3,
                                    String.format(Locale.KOREA, "", local1, local2, local3),
                                    "",
                                    null);

                            map.a(com.google.android.gms.maps.b.a(new LatLng(coord.a, coord.b), zoom));
                            doNothing = true;
                        }

                    } catch (NullPointerException npe) {
                        // A result missing its expected extras ends the activity after logging.
                        AppUtils.logException(npe);
                        finish();
                    }
                }
            }
            break;
        default:
            break;
        }

        // 필터 업데이트
        if (!doNothing) {
            // Reads the filter stored for the current deal type and compares it with the last
            // applied one; comparison uses toRO() on both sides rather than the DTO objects.
            DealType type = RealmRepository.INSTANCE.findSetting(ServiceType.ROOM).toDTO().getDealType();
            RoomFilter newFilter = RealmRoomFilterStore.INSTANCE.findFilter(type).toDTO();
            // A null filter means nothing has been applied yet, so the first result without a
            // camera move always reloads.
            if (filter == null || !filter.toRO().equals(newFilter.toRO())) {
                filter = newFilter.clone();
                reload();
                EventTracker.sendEvent(this, "", "", "", 1L);
            }
        }
    }

    /** 내 위치 버튼 */
    @OnClick void onMyLocationClick(View button) {
        // Without both location permissions the button does nothing.
        if(AppUtils.checkPermission(SearchMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && AppUtils.checkPermission(SearchMapActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location can be null, for example before any fix, which is handled by
            // the snackbar below.
            Location currentLocation = com.google.android.gms.location.g.b.a(apiClient);
            EventTracker.sendEvent(this, "", "", "", 1L);
            AltatecAnalytics.sendScreenClickEvent(this, "", "", null);

            if (currentLocation != null) {

                LatLng ll = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                // The camera is animated to the location using the configured duration, keeping
                // the current zoom.
                map.a(com.google.android.gms.maps.b.a(ll), mapConfig.getAnimationDuration(), null);

            } else {
                AppUtils.showSnackbar(this, mSnackBar, Toast.LENGTH_LONG,"내 위치를 찾을 수 없습니다");
            }
        }
    }

    /** 검색(위치) 버튼 */
    @OnClick void onSearchLocationClick(View button) {
        // Each step is null-checked so the analytics call still runs, with a null zoom, before the
        // map is ready.
        CameraPosition cp = map == null || map.a() == null ? null : map.a();

        Float zoom = cp == null ? null : cp.b;
        AltatecAnalytics.sendMapStateEvent(this, isFilterSet(), zoom, null);
        AltatecAnalytics.sendScreenClickEvent(this, "");

        Intent i = new Intent(SearchMapActivity.this, SearchRegionActivity.class);
        i.putExtra("from", "");
        startActivityForResult(i, 11);
        AppUtils.applyTransition(this);
    }

    /** 줌 컨트롤 버튼 */
    @OnClick void onZoomControlClick(View button) {
        // Each button press changes zoom by half a level around the current target, for example
        // 14.0 becomes 14.5 on zoom in.
        CameraPosition cp = map.a();
        float zoom = cp.b;

        switch (button.getId()) {
        case R.id.btn_zoom_in:
            zoom = zoom + 0.5f;
            AltatecAnalytics.sendScreenClickEvent(this, "");
            break;
        case R.id.btn_zoom_out:
            zoom = zoom - 0.5f;
            AltatecAnalytics.sendScreenClickEvent(this, "");
            break;
        }

        map.a(com.google.android.gms.maps.b.a(cp.a, zoom), mapConfig.getAnimationDuration(), null);
    }

    /**
     * Moves to any position given in the launch Uri, drops the current overlays and fetches items;
     * the fetch reads bounds from the map as it is when the task starts.
     */
    public void reload() {
        Uri uri = getIntent().getData();
        AppUtils.logUri(uri);
        moveToUri(uri);
        clearOverlays(true);
        loadItemsForScreen();
    }

    /**
     * Shared across calls, so retries from one moveToUri sequence count against the same limit.
     */
    private int retryCount = 0;
    public void moveToUri(final Uri uri) {
        if (uri != null) {
            final String latStr = uri.getQueryParameter("lat");
            final String lngStr = uri.getQueryParameter("lng");
            final String zoomStr = uri.getQueryParameter("zoom");
            // All three query parameters must be present; a Uri missing any of them leaves the
            // camera where it is.
            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr) && !TextUtils.isEmpty(zoomStr)) {
                // Both checks are needed because map may be set before or without mapReady being
                // true only through the a(c) callback.
                if (map != null && mapReady) {
                    map.a(com.google.android.gms.maps.b.a(new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr)), Float.parseFloat(zoomStr)));
                } else {
                    // 지도가 준비되지 않았으면 1초 뒤 최대 3번 다시 시도한다.
                    requestMap();
                    // Gives up after three delayed retries: counts 0, 1 and 2 each schedule
                    // another try one second later, and the call that sees 3 resets the counter
                    // and stops.
                    if (retryCount >= 3) {
                        retryCount = 0;
                    } else {
                        retryCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                moveToUri(uri);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }



    /**
     * Draws count overlays for dong items from the given list, then manages ad markers from
     * itemResult.ads; it expects map to be non-null because it reads the camera directly.
     */
    private void addMapItems(List<Item> items) {
        if (items != null) {
            for (Item item : items) {

                try {
                    LatLng ll = new LatLng(item.lat, item.lng);
                    // Only items whose result_type is dong get an overlay; other result types are
                    // skipped here.
                    if ("dong".equals(item.result_type)) {
                        String txt = String.format(Locale.KOREA, "", item.view_count);

                        // 매물 수에 따라 마커 등급을 정한다.
                        int grade;
                        // Grades by count: 7 gives grade 1, 30 gives grade 2, 120 gives grade 3.
                        if (item.view_count < 10) {
                            grade = 1;
                        } else if (item.view_count < 50) {
                            grade = 2;
                        } else {
                            grade = 3;
                        }

                        // 줌 레벨에 맞춰 아이콘 크기를 조절한다.
                        float iconWidth = (float) (3.125 * Math.pow(2.0, map.b() - map.a().b) * (0.2 * grade + 0.4));

                        // The width above doubles for every zoom level below map.b(), so the icon
                        // keeps a similar size on screen; if map.b() returned 21 at zoom 14 with
                        // grade 2, 3.125 × 2^7 × 0.8 = 320.
                        GroundOverlayOptions options = new GroundOverlayOptions();
                        options.a(com.google.android.gms.maps.model.b.a(IconFactory.getInstance(this).createCountIcon(txt, grade)));
                        options.a(ll, iconWidth);
                        try {
                            d overlay = map.a(options);
                            overlays.add(overlay);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Below zoom 14 ad markers are removed and none are created, so 13.5 clears them and 14.0
        // shows them again.
        boolean emptyZoom = map.a().b < 14;
        // Markers are removed from both maps so markerInfos does not keep entries for markers no
        // longer drawn, then any selection state is reset.
        if (emptyZoom && markers.size() > 0) {
            for (e m : markers.values()) {
                m.a();
                markerInfos.remove(m);
            }
            markers.clear();
            resetMarkers(false);
        }

        // subway
        if (itemResult != null && itemResult.ads != null && itemResult.ads.size() > 0) {
            for (ItemResult.Ad ad : itemResult.ads) {
                adsById.put(ad.id, ad);
                // Ads already in markers keep their existing marker, so selection styling on them
                // is not lost by a reload.
                if (!markers.containsKey(ad.id)) {
                    e adMarker = null;

                    if (!emptyZoom) {
                        try {
                            IconFactory.IconInfo iconInfo = IconFactory.getInstance(this)
                                    .createLabelIcon(ad.name);
                            // The anchor sits in the middle of the icon's tail: with height 100
                            // and tail 20 it is (100 − 20 + 10) / 100 = 0.9 from the top.
                            float anchorV = (iconInfo.height - iconInfo.tailHeight + iconInfo.tailHeight / 2f) / iconInfo.height;
                            com.google.android.gms.maps.model.a_2 bd = com.google.android.gms.maps.model.b.a(iconInfo.bitmap);
                            MarkerOptions markerOpt = new MarkerOptions();
                            markerOpt.a(new LatLng(ad.lat, ad.lng));
                            markerOpt.a(bd);
                            markerOpt.a(ad.name);
                            markerOpt.a(0.5f, anchorV);
                            // The marker is only added and recorded when the options hold a value
                            // from d(); otherwise adMarker stays null and no MarkerInfo is
                            // created.
                            if (markerOpt.d() != null) {
                                adMarker = map.a(markerOpt);
                                markers.put(ad.id, adMarker);
                            }

                        } catch (IOException e) {
                            e.getStackTrace();
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }

                    if (adMarker != null) {
                        MarkerInfo info = new MarkerInfo();
                        info.adId = ad.id;
                        markerInfos.put(adMarker, info);
                    }

                }
            }

            // 마커 선택 처리
            for (Map.Entry<Integer, e> marker : markers.entrySet()) {
                // Every marker in markers has a MarkerInfo, since both are put together above, so
                // this lookup matches the subway ad chosen in onActivityResult.
                if (markerInfos.get(marker.getValue()).adId == selectedAdId) {
                    marker.getValue().f();
                    showCircle(adsById.get(marker.getKey()));
                    selectedAdId = 0;
                }
            }
        }
    }

    /**
     * Empties zzimMarkers and the overlay list so the next draw starts without the previous
     * result's entries; the argument does not change what is removed.
     */
    private void clearOverlays(boolean clearPoi) {
        Logger.d(TAG, "removeAllMarkers");

        if (zzimMarkers.size() > 0) {
            List<e> release = new ArrayList<e>();
            release.addAll(zzimMarkers.keySet());
            for (e marker : release) {
                // Iterates over a copy of the keys because entries are removed from zzimMarkers
                // inside the loop.
                int item_id = zzimMarkers.remove(marker);
                Logger.d(TAG, String.format("Removing marker id=%s, item id=%d", marker.b(), item_id));
            }
        }

        // Each stored overlay has a() called on it before the list is emptied.
        for (d o : overlays) {
            o.a();
        }
        overlays.clear();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadItemsForScreen() {

        Logger.d(TAG, "updateItemsForCurrentScreen");
        // A newer request replaces any running one, so only the latest camera position's result is
        // shown.
        if (itemsTask != null) {
            itemsTask.cancel(true);
        }

        itemsTask = new AsyncTask<Void, Void, ItemResult>() {

            LatLngBounds bounds;
            int zoomLevel;
            RoomFilter roomFilter;

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread, so the camera bounds and zoom are read here while the
                // background step later only uses these copies.
                progressBar.setVisibility(View.VISIBLE);

                requestMap();
                if (map != null) {
                    // If map is still null, bounds stays null and doInBackground returns null
                    // without a request.
                    bounds = map.e().a().e;
                    zoomLevel = (int) map.a().b;
                }

                // The filter is cloned so later changes to the stored filter do not affect this
                // request.
                DealType type = RealmRepository.INSTANCE.getSetting(ServiceType.ROOM).toDTO().getDealType();
                roomFilter = RealmRoomFilterStore.INSTANCE.getFilter(type).toDTO().clone();
            }

            @Override
            protected ItemResult doInBackground(Void... arg0) {
                Logger.d(TAG, "itemsTask/doInBackground");

                if (bounds == null) {
                    return null;

                } else {

                    ItemResult result = new ItemResult();
                    // The query map is adjusted for this endpoint: the room value moves to
                    // room_types and building to room_gubuns, and the old keys are dropped.
                    Map options = roomFilter.toQueryMap("[01,02]");
                    options.put("room_types", options.get("room"));
                    options.put("room_gubuns", options.get("building"));
                    options.remove("room");
                    options.remove("building");

                    // The bounds and zoom of this request are also stored on the activity's intent
                    // as extras.
                    getIntent().putExtra("lat_south", bounds.a.a);
                    getIntent().putExtra("lat_north", bounds.b.a);
                    getIntent().putExtra("lng_west", bounds.a.b);
                    getIntent().putExtra("lng_east", bounds.b.b);
                    getIntent().putExtra("zoom", zoomLevel);

                    try {
                        // The call is made blocking inside the background thread, so any failure
                        // lands in the catch below and yields a null result.
                        result = ApiClient2.INSTANCE.create(ApiService.class)
                                .itemByRect(bounds.a.a, bounds.b.a, bounds.a.b, bounds.b.b, zoomLevel,
                                        true, options).a(Schedulers.newThread()).b(
                                        Schedulers.newThread()).d().a();

                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;

                        // The error toast is skipped for cancelled tasks, since those failures
                        // come from being replaced by a newer request.
                        if (!isCancelled()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.");
                                }
                            });
                        }
                    }

                    return result;
                }
            }

            @Override
            protected void onPostExecute(ItemResult result) {
                showResult(result);
            }

            protected void showResult(ItemResult result) {
                // The no-items message is suppressed on the very first result, when itemResult was
                // still null.
                boolean firstTime = itemResult == null;
                itemResult = result;

                if (itemResult == null) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    // 갯수 표시
                    String suffix = getResources().getString(R.string.txt_map_searchresult_count);
                    // The list button shows the total count formatted with the default locale's
                    // grouping, for example 1234 as 1,234 where commas group digits.
                    txt_listsize.setText(
                            getResources().getString(R.string.txt_map_btn_list) + " " + NumberFormat.getNumberInstance()
                                    .format(itemResult.count_all) + suffix);

                    // With zero items after the first load, the old overlays stay on screen and
                    // only the message and progress update.
                    if (itemResult.count_all == 0 && !firstTime) {
                        AppUtils.showMessage(SearchMapActivity.this, R.string.txt_map_noitems, (ViewGroup) findViewById(R.id.crouton));
                        progressBar.setVisibility(View.GONE);

                    } else {
                        // Overlays are cleared again here because the camera may have moved since
                        // reload cleared them.
                        clearOverlays(false);

                        // 마커 표시
                        if (itemResult != null && itemResult.mapItems != null) {

                            // addMapItems receives a copy of mapItems rather than the list held by
                            // itemResult.
                            ArrayList<Item> temp = new ArrayList<Item>();
                            temp.addAll(itemResult.mapItems);

                            addMapItems(temp);
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

            }
        };

        // Runs on the parallel executor so a new fetch does not wait behind a cancelled one.
        android.support.v4.os.AsyncTaskCompat.executeParallel(itemsTask, new Void[] {});
    }

    /**
     * Marks the circle as shown and positions it at the ad with a radius of ad.radius × 1000, for
     * example 0.5 gives 500.0.
     */
    private void showCircle(ItemResult.Ad ad) {

        circleVisible = true;

        // The circle object is created once and reused; later calls only update its center, its
        // radius and pass true to circle.a.
        if(circle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.a(1610612736);
            circleOptions.a(2.0f);
            circleOptions.b(536870912);
            circleOptions.a(new LatLng(ad.lat, ad.lng));
            circleOptions.a((double) (ad.radius * 1000.0f));
            circle = map.a(circleOptions);
        }

        circle.a(new LatLng(ad.lat, ad.lng));
        circle.a(true);
        circle.a((double) (ad.radius * 1000.0f));

    }


    /**
     * Restores the label icon and tail anchor on markers flagged as selected and hides the circle
     * by passing false to circle.a; the argument does not change what it does.
     */
    private void resetMarkers(boolean reload) {
        circleVisible = false;
        for (Map.Entry<Integer, e> entry : markers.entrySet()) {
            e marker = entry.getValue();
            MarkerInfo info = markerInfos.get(marker);
            if (info.selected) {
                try {
                    ItemResult.Ad ad = adsById.get(info.adId);
                    IconFactory.IconInfo iconInfo = IconFactory.getInstance(this).createLabelIcon(ad.name);
                    float anchorV = (iconInfo.height - iconInfo.tailHeight + iconInfo.tailHeight / 2f) / iconInfo.height;
                    marker.a(com.google.android.gms.maps.model.b.a(iconInfo.bitmap));
                    marker.a(0.5f, anchorV);
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
        }

        if (circle != null){
            circle.a(false);
        }
    }


    /**
     * Camera callback: while a finger is down nothing is fetched, and once released the visible
     * area is loaded and the camera position saved to the session.
     */
    @Override
    public void a(CameraPosition position) {
        Logger.d(TAG, String.format("cameraChangeListener/onCameraChange touch=%s", touching));
        if (!touching) {
            Logger.d(TAG, String.format("location=%f %f", map.a().a.a, map.a().a.b));
            loadItemsForScreen();
            session.saveCameraPosition(map.a());
        }
    }

    /**
     * Marker click handler: ad markers open the ad list, markers whose title lacks a slash zoom in
     * two levels, and markers in zzimMarkers open the item detail.
     */
    @Override
    public boolean a_(e marker) {
        boolean result = true;
        // The title decides this branch, so a marker whose title has no slash is treated as a zoom
        // target unless it is an ad marker, which is checked first.
        boolean isCircle = !marker.e().contains("/");
        boolean isSubway = markerInfos.containsKey(marker);
        final MarkerInfo info = markerInfos.get(marker);
        ItemResult.Ad ad_ = info == null ? null : adsById.get(info.adId);
        Logger.d(TAG, String.format("onMarkerClick name=%s, isCircle=%s isSubway=%s", marker.e(), isCircle, isSubway));
        if (isSubway) {
            // 마커 선택처리

            final ItemResult.Ad clicked = ad_;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Previous selections are restored before this marker gets the pressed icon,
                    // centered anchor and circle.
                    resetMarkers(false);

                    marker.a(com.google.android.gms.maps.model.b.a(R.drawable.ic_btn_map_subway_33x33_press));
                    marker.a(0.5f, 0.5f);

                    // The flag lets resetMarkers find this marker later and put its label icon
                    // back.
                    markerInfos.get(marker).selected = true;

                    showCircle(clicked);
                    if (clicked != null) {
                        AltatecAnalytics.sendSearchResultEvent(SearchMapActivity.this,
                                "원룸지도-아이콘",
                                clicked.id + "_" + clicked.name,
                                "",
                                null);
                    }

                    Intent intent = new Intent(SearchMapActivity.this, ListItemsAdActivity.class);
                    intent.putExtra("name", clicked.name);
                    intent.putExtra("", clicked.id);
                    intent.putExtra("radius", clicked.radius);
                    startActivityForResult(intent, 11);
                }
            });


            // Only the ad branch returns false; the other branches return true.
            result = false;

        } else if (isCircle) {
            // 2단계 줌인
            com.google.android.gms.maps.a_2 f = com.google.android.gms.maps.b.a(marker.c(), map.a().b + 2.0f);
            // Zooms two levels closer centred on the marker, for example 12 to 14, where ad
            // markers start to appear.
            map.b(f);

        } else if (zzimMarkers.containsKey(marker)) {
            Logger.d(TAG, "click zzim marker ! ! ! ");
            // The stored item id is passed to the detail screen under item_id.
            int itemId = zzimMarkers.get(marker);
            Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", itemId);
            startActivity(intent);
        }

        return result;
    }

    /**
     * Opens the list screen for the currently visible bounds, passing the south, north, west and
     * east edges as extras.
     */
    @OnClick void onListButtonClick() {
        try {
            LatLngBounds ret = map.e().a().e;
            Intent intent = new Intent(this, ListItemsActivity.class);
            intent.putExtra("lat_south", ret.a.a);
            intent.putExtra("lat_north", ret.b.a);
            intent.putExtra("lng_west", ret.a.b);
            intent.putExtra("lng_east", ret.b.b);
            AltatecAnalytics.sendMapClickEvent(this,
                    isFilterSet(),
                    "이지역 목록보기",
                    map.a().b, null);

            startActivityForResult(intent, 11);
        } catch (NullPointerException e) {
            // Before the map exists this lookup throws, which is logged and answered by asking for
            // the map again.
            AppUtils.logException(e);
            requestMap();
        }
    }


    /**
     * Info window for ad markers shows the ad name in the subway layout; other markers get the
     * map_noinfo layout.
     */
    @Override
    public View a(e marker) {
        View v = null;

        if (markerInfos.containsKey(marker)) {
            MarkerInfo info = markerInfos.get(marker);
            ItemResult.Ad ad = adsById.get(info.adId);

            v = getLayoutInflater().inflate(R.layout.map_infowindow_subwayslot, null);
            String txt = String.format("", ad.name);
            ((TextView) v.findViewById(R.id.txt_title)).setText(txt);
        } else {
            v = getLayoutInflater().inflate(R.layout.map_noinfo, null);
        }

        return v;
    }

    /**
     * Returns null in both branches.
     */
    @Override
    public View b(e marker) {
        if (markerInfos.containsKey(marker)) {
            return null;

        } else {
            return null;
        }
    }

    /**
     * Tapping an ad marker's window opens the ad list with the same extras as a marker click,
     * without changing selection.
     */
    @Override public void b_(e marker) {
        if (markerInfos.containsKey(marker)) {
            MarkerInfo info = markerInfos.get(marker);
            ItemResult.Ad ad = adsById.get(info.adId);

            EventTracker.sendEvent(this, "", "", ad.name, 1L);
            AltatecAnalytics.sendSearchResultEvent(this,
                    "원룸지도-아이콘",
                    ad.id + "_" + ad.name,
                    "",
                    null);

            Intent i = new Intent(SearchMapActivity.this, ListItemsAdActivity.class);
            i.putExtra("name", ad.name);
            i.putExtra("", ad.id);
            i.putExtra("radius", ad.radius);
            startActivityForResult(i, 11);

        }
    }

    /**
     * A tap on the map restores any selected marker and hides the circle.
     */
    @Override public void a(LatLng arg0) {
        resetMarkers(false);
    }

    /**
     * The location client needs no setup after connecting; onMyLocationClick reads the last
     * location on demand.
     */
    @Override public void onConnected(Bundle arg0) {
    }

    @Override public void onConnectionFailed(ConnectionResult result) {
    }

    @Override public void onConnectionSuspended(int cause) {
    }


    /**
     * Builds the map fragment with the last saved center and zoom, falling back to a fixed center
     * when the session has none.
     */
    private void initMap() {
        Logger.d(TAG, "initMap");

        try {
            // Initialisation errors are logged so the fragment is still created.
            com.google.android.gms.maps.f.a(this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        LatLng center = session.getLastCenter();
        if (center == null) {
            double lat = 37.511181;
            double lng = 127.035165;
            center = new LatLng(lat, lng);
        }
        float zoom = session.getLastZoom();

        GoogleMapOptions options = new GoogleMapOptions();
        // Four option flags are set to false before the fragment is built from these options.
        options.a(new CameraPosition.a_2().a(center).a(zoom).a());
        options.h(false);
        options.g(false);
        options.c(false);
        options.d(false);

        // The fragment is only added here; the map itself arrives later through requestMap and the
        // a(c) callback.
        mapFragment = i.a(options);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.map, mapFragment);
        transaction.commit();
    }

    private void setUpMapIfNeeded() {
        if (map == null) {
            // Try to obtain the map from the SupportMapFragment.
            requestMap();
        }
        Logger.d(TAG, String.format("setUpMapIfNeeded map=%s", map));
    }

    /**
     * Only asks the fragment while map is null, so repeated calls from retries and button handlers
     * do not ask again once it has arrived.
     */
    private void requestMap() {
        if (map == null) {
            mapFragment.a(this);
        }
    }

    /**
     * Stores the map, marks it ready, adjusts four settings on map.d() and registers this activity
     * through each of the five interface casts so camera, marker, info window and map tap
     * callbacks reach this class.
     */
    @Override public void a(c googleMap) {
        map = googleMap;
        mapReady = true;

        if (map != null) {
            com.google.android.gms.maps.j mus = map.d();
            mus.b(true);
            mus.h(false);
            mus.i(false);
            mus.b(false);

            map.a((c.k) this);
            map.a((c.g) this);
            map.a((c.b) this);
            map.a((c.c_2) this);
            map.a((c.h) this);
        }

    }

    /**
     * Location updates are not used; the camera only follows the user through the my-location
     * button.
     */
    @Override
    public void a(Location location) {

    }

    /**
     * Only the menu item opens the drawer; false is returned for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu:
                AltatecAnalytics.sendScreenClickEvent(this, "", "");
                drawerAdapter.openDrawer();
                break;

            default:
                break;
        }
        return false;
    }
}
