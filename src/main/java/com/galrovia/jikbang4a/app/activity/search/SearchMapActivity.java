/*
 * Shows rental listings on a Google map for the visible area and keeps them in step with camera
 * moves, filters and search results. onCreate adds the map fragment, and the GoogleMap arrives
 * later through onMapReady. Entry points such as onResume, onCameraChange and onActivityResult
 * funnel into updateState or updateItemsForCurrentScreen, which fetch items for the current bounds
 * in an AsyncTask. addMarkers draws the results into shared maps: holder links listing markers to
 * items, ground overlays show area counts, and largeSubwayMarkers, markerStates and ads track
 * station markers. Marker clicks and info windows read those maps to open detail, station or list
 * screens.
 */
package com.galrovia.jikbang4a.app.activity.search;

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
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.os.AsyncTaskCompat;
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
import com.galrovia.jikbang4a.app.activity.item.ListItemsActivity;
import com.galrovia.jikbang4a.app.activity.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.MarkerHelper;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.models.Item;
import com.galrovia.altatec.models.ItemResult;
import com.galrovia.altatec.models.Subway;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.altatec.analytics.AltatecAnalytics;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

/**
 * The activity registers itself for every map, location and toolbar callback. onMapReady attaches
 * the map listeners, so no map callback reaches it before the GoogleMap exists.
 */
public class SearchMapActivity extends BaseSearchActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.InfoWindowAdapter,
        GoogleMap.OnCameraChangeListener, LocationListener, Toolbar.OnMenuItemClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it.
     */
    GoogleMap map;
    SupportMapFragment mapFragment;

    private static final String TAG = SearchMapActivity.class.getSimpleName();
    /**
     * The listing marker that currently shows the selected icon. onMarkerClick reverts it to the
     * normal icon when another listing is picked.
     */
    Marker selectedMarker;
    boolean selected = false;

    ItemResult itemResult;
    /**
     * Maps each listing marker to its item. It is used to restore icons by status and to skip
     * items that are already drawn after a fetch.
     */
    HashMap<Marker, Item> holder = new HashMap<>();
    /**
     * Station markers keyed by ad id. They exist only while the camera zoom is 16 or more.
     */
    HashMap<Integer, Marker> largeSubwayMarkers = new HashMap<>();
    /**
     * Per-station marker state. Membership in this map is what marks a marker as a station in
     * onMarkerClick, getInfoWindow and onInfoWindowClick.
     */
    HashMap<Marker, MarkerState> markerStates = new HashMap<>();
    /**
     * Ads by id, added to on each fetch and never cleared in this class. This lets info windows
     * look up a station through its MarkerState.
     */
    HashMap<Integer, ItemResult.Ad> ads = new HashMap<>();
    HashMap<Marker, Integer> zzimMarkers = new HashMap<>();
    /**
     * Area-count overlays. removeAllMarkers removes and clears all of them on every refresh.
     */
    ArrayList<GroundOverlay> overlays = new ArrayList<>();

    /**
     * loaded starts false, so the first onResume forces a fetch. reload, when true, forces a fetch
     * on a later resume.
     */
    boolean reload = false;
    boolean loaded = false;
    /**
     * True between ACTION_DOWN and ACTION_UP. onCameraChange skips fetching while this is true.
     */
    boolean isTouched = false;
    Circle circle;
    /**
     * The latest fetch. Starting a new fetch cancels the previous one.
     */
    AsyncTask<Void, Void, ItemResult> itemsTask;
    private GoogleApiClient mGoogleApiClient;

    private boolean readyMap;
    /**
     * Counts the delayed retries of moveCameraToLocByUri while the map is not ready.
     */
    private int repeatCount = 0;
    /**
     * Id of a station to highlight once its marker appears. It is set from a search result and
     * reset to 0 in addMarkers after use.
     */
    private int stationId;
    /**
     * Filter query string used by the last fetch. After request code 11 returns, it is compared
     * with the current filter to decide whether to reload.
     */
    private String itemFilter;

    @BindView(R.id.txt_listsize) TextView txt_listsize;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "MainActivity.onCreate");
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks
                (this).addOnConnectionFailedListener(this).build();
        setContentView(R.layout.zb_map);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("지도에서 방 찾기");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.filter);
        toolbar.setOnMenuItemClickListener(this);
        drawerAdapter = new DrawerAdapter(this);
        drawerAdapter.notifyDataSetChanged();

        // Map setup failures are reported, and the screen stays open.
        try {
            initMap();
        } catch (Exception e) {
            Helper.reportException(this, "onCreate", e);
        }

        // Placeholder count shown until the first fetch finishes.
        txt_listsize.setText("-");


        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Request code 100 is answered in onRequestPermissionsResult, which turns on the
        // my-location layer once both permissions are granted.
        if (Helper.checkSelfPermission(this, permissions) != PackageManager.PERMISSION_GRANTED) {
            Helper.requestPermissions(this, permissions, 100);
            Logger.d(TAG, "location PERMISSION NOT EXIST");
        }
    }

    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // itemFilter stays null until a fetch's doInBackground records one, so this event is
        // logged only while no fetch has recorded a filter yet.
        if (itemFilter == null) {
            AnalyticsManager.sendEvent(this, "지도", "필터링여부", "미사용", 1L);
        }
        if (reload || !loaded) {
            updateState(true);
            loaded = true;
            reload = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this disconnect, onConnected runs again only after a new connect call.
        mGoogleApiClient.disconnect();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult requestCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);

        getSupportFragmentManager();
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    if (data == null)
                        break;

                    try {
                        if (data.hasExtra("subway")) {
                            Subway subway = (Subway) data.getSerializableExtra("subway");
                            Logger.d(TAG, String.format("subway=%s", subway));
                            AltatecAnalytics.sendSearchResultEvent(this, "원룸지도-검색", subway.ad_id + "_" + subway.name, "지하철", null);
                            // Remembered so that addMarkers opens this station's info window and
                            // circle once its marker is drawn. At the zoom of 14 used here no
                            // station markers exist, so the highlight waits until the user zooms
                            // to 16 or more.
                            stationId = subway.ad_id;
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(subway.location[0], subway.location[1]), 14f));
                            return;
                        }
                        if (data.hasExtra("danji")) {
                            ItemsResponse.Danji danji = (ItemsResponse.Danji) data.getSerializableExtra("danji");
                            Logger.d(TAG, String.format("danji=%s", danji));
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(danji.lat, danji.lng), 14f));
                            return;
                        }
                        if (data.hasExtra("coordinate")) {
                            LatLng coordinate = data.getParcelableExtra("coordinate");
                            // Zoom defaults to 12 when the caller sends none.
                            int zoom = data.getIntExtra("zoom", 12);
                            Logger.d(TAG, String.format("coordinate = %s, zoom = %s", coordinate, zoom));
                            String local1 = data.getStringExtra("local1");
                            String local2 = data.getStringExtra("local2");
                            String local3 = data.getStringExtra("local3");
                            AltatecAnalytics.sendSearchResultEvent(this, "원룸지도-검색", local1, local2, local3, String.format(Locale
                                    .KOREA,"%s %s %s", local1, local2, local3), "지역", null);
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinate.latitude, coordinate.longitude), zoom));
                            return;
                        }
                    } catch (NullPointerException e) {
                        Helper.reportException(this, "map.moveCamera()", e);
                        finish();
                    }
                }
                break;
            case 100:
                // For code 100 results that arrive as activity results, this branch re-checks both
                // permissions before enabling the my-location layer.
                if (resultCode == RESULT_OK) {
                    if (map != null) {
                        if (Helper.checkSelfPermission(this, new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) ==
                                PackageManager.PERMISSION_GRANTED)
                            map.setMyLocationEnabled(true);
                    }
                }
                break;
        }


        // Reached when a code 11 result carried no camera extra or was not RESULT_OK. Example: the
        // filter screen changed the filter, so the current query string differs from the
        // itemFilter recorded by the last fetch, and the markers are cleared and fetched again.
        if (requestCode == 11) {
            Logger.d(TAG, String.format("itemFilter=%s %s", itemFilter, settings.getItemFilter().toQueryString()));
            if (!StringUtils.equals(itemFilter, settings.getItemFilter().toQueryString())) {
                updateState(true);
                AnalyticsManager.sendEvent(this, "지도", "필터링여부", "사용", 1L);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both fine and coarse permission must be granted and the map must already exist. If the
        // map is not ready yet, onMapReady makes the same check later.
        if (requestCode == 100 && map != null
                && Helper.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && Helper.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
    }

    @OnClick(R.id.btn_location)
    public void onLocationButtonClick() {

        Bundle params = new Bundle();
        params.putString("activity_name", getClass().getSimpleName());
        params.putBoolean("is_filtered", !StringUtils.equals(settings.getItemFilter().toQueryString(), new Settings
                .ItemFilter().toQueryString()));

        if (map != null && map.getCameraPosition() != null) {
            params.putDouble("zoom_level", map.getCameraPosition().zoom);
        }
        analytics.logEvent("zb_screen_map_state", params);
        AltatecAnalytics.sendScreenClickEvent(this, "지역검색");
        Intent intent = new Intent(this, SearchRegionActivity.class);
        intent.putExtra("from", "원룸");
        startActivityForResult(intent, 11);

    }

    /**
     * Applies any search condition from the launching intent's URI to the stored filter and the
     * camera. With force it clears and fetches again. Without force it animates to the saved
     * camera position, or connects the location client so that onConnected picks a starting point.
     */
    public void updateState(boolean force) {
        Settings.ItemFilter itemFilter = settings.getItemFilter();
        Uri uri = getIntent().getData();
        Helper.setSearchCondition(itemFilter, uri, settings);
        moveCameraToLocByUri(uri);

        if (force) {
            // Passing true removes every listing marker, including one whose info window is open.
            removeAllMarkers(true);
            updateItemsForCurrentScreen();
        }
        else {
            CameraUpdate update = settings.getLastCameraPosition();
            if (update != null)
                map.animateCamera(update);
            else
                mGoogleApiClient.connect();
        }
    }

    /**
     * Moves the camera only when the URI has all of lat, lng and zoom. If any of them is missing,
     * the camera is left as it is.
     */
    public void moveCameraToLocByUri(Uri uri) {
        if (uri != null) {
            String lat = uri.getQueryParameter("lat");
            String lng = uri.getQueryParameter("lng");
            String zoom = uri.getQueryParameter("zoom");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(zoom)) {
                if (map != null && readyMap) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble
                            (lng)), Float.parseFloat(zoom)));
                }
                else {
                    // Asks for the map again, so a later attempt can find it ready.
                    initMapOption();
                    // retry a few times until the map is ready
                    if (repeatCount >= 3) {
                        // Trace of the retries: attempts run at 0 s, 1 s, 2 s and 3 s. On the
                        // fourth attempt repeatCount is already 3, so it resets to 0 and the move
                        // is dropped.
                        repeatCount = 0;
                    }
                    else {
                        repeatCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveCameraToLocByUri(uri);
                            }
                        }, 1000L);
                    }
                }
            }
        }
    }

    /**
     * Draws the fetched items, then reconciles station markers with the current zoom. Listing
     * markers go into holder and area counts into overlays. Callers pass only items that are not
     * already in holder.
     */
    private void addMarkers(List<Item> items) {


        if (items != null)
            for (Item item : items) {
                try {
                    LatLng latLng = new LatLng(item.lat, item.lng);

                    // Area results become ground overlays that show a view count rather than
                    // clickable markers, so they never enter holder.
                    if ("dong".equals(item.result_type)) {
                        String title = String.format(Locale.KOREA, "%d", item.view_count);

                        // Three size levels by count: 5 gives level 1, 25 gives level 2 and 120
                        // gives level 3.
                        int level;
                        if (item.view_count < 10)
                            level = 1;
                        else if (item.view_count < 50)
                            level = 2;
                        else
                            level = 3;

                        // The width in metres doubles for each zoom step below the maximum, which
                        // keeps the on-screen size steady. Example: max zoom 21, camera zoom 15
                        // and level 2 give 3.125 × 64 × 0.8 = 160 m.
                        float ratio = (float) (3.125 * Math.pow(2, map.getMaxZoomLevel() - map.getCameraPosition().zoom)
                                * (0.2 * level + 0.4 * 1));

                        GroundOverlayOptions opt = new GroundOverlayOptions();
                        opt.image(BitmapDescriptorFactory.fromPath(MarkerHelper.getInstance(this).getCircleMarker(title, level)));
                        opt.position(latLng, ratio);
                        try {
                            GroundOverlay overlay = map.addGroundOverlay(opt);
                            overlays.add(overlay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // Any status other than open is drawn with the struck-through icon.
                    boolean forbidden = !"open".equals(item.status);
                    // The deposit/rent title always contains '/'. deselectMarkers and
                    // onMarkerClick rely on that to tell listing markers from other markers.
                    String title = String.format(Locale.KOREA, "%d/%d", item.deposit, item.rent);
                    MarkerOptions opt = new MarkerOptions();
                    opt.position(latLng);
                    opt.icon(BitmapDescriptorFactory.fromPath(forbidden ? MarkerHelper.getInstance(this)
                            .getNormalStrikeThruMarker(title) : MarkerHelper.getInstance(this).getNormalMarker(title)));
                    opt.title(title);

                    Marker marker = map.addMarker(opt);
                    holder.put(marker, item);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        // Below zoom 16, station markers are removed and the open station circle is hidden. At 16
        // or more they are added.
        final boolean zoomedout = map.getCameraPosition().zoom < 16;

        if (zoomedout && largeSubwayMarkers.size() > 0) {
            for (Marker marker : largeSubwayMarkers.values()) {
                marker.remove();
                markerStates.remove(marker);
            }
            largeSubwayMarkers.clear();
            hideSubwaySlot(false);
        }

        // ads is filled even when zoomed out, so later lookups by id still find the station.
        if (itemResult != null && itemResult.ads != null && itemResult.ads.size() > 0) {
            for (ItemResult.Ad ad : itemResult.ads) {
                ads.put(ad.id, ad);
                // Stations that are already drawn are skipped, so repeated fetches don't stack
                // duplicate markers.
                if (!largeSubwayMarkers.containsKey(ad.id)) {
                    Marker marker = null;
                    if (!zoomedout) {
                        try {
                            MarkerHelper.MarkerInfo marker_info = MarkerHelper.getInstance(this).getLargeSubwayMarker(ad.name);
                            // Anchors the marker at the centre of the icon-sized band at the
                            // bottom of the bitmap. Example: height 100 and icon 40 give (100 − 40
                            // + 20) / 100 = 0.8.
                            float yAnchor = (marker_info.height - marker_info.icon + marker_info.icon / (float) 2) / marker_info
                                    .height;
                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromPath(marker_info.path);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(ad.lat, ad.lng));
                            markerOptions.icon(descriptor);
                            markerOptions.title(ad.name);
                            markerOptions.anchor(0.5f, yAnchor);
                            marker = map.addMarker(markerOptions);
                            largeSubwayMarkers.put(ad.id, marker);
                        } catch (IOException e) {
                            e.getStackTrace();
                        }
                    }
                    if (marker != null) {
                        MarkerState markerState = new MarkerState();
                        markerState.ad_id = ad.id;
                        markerStates.put(marker, markerState);
                    }
                }
            }

            // Opens the pending station from a search result once its marker exists. Resetting
            // stationId to 0 makes this happen only once.
            for (Map.Entry<Integer, Marker> entry : largeSubwayMarkers.entrySet()) {
                if (markerStates.get(entry.getValue()).ad_id == stationId) {
                    entry.getValue().showInfoWindow();
                    showSubwaySlot(ads.get(entry.getKey()));
                    stationId = 0;
                }
            }
        }
    }

    /**
     * With forSearch false, listing markers whose info window is open are kept, so the user's
     * selection survives refreshes; with true, all of them go. Markers are collected first and
     * removed from holder afterwards, because holder's key set is being iterated. Station markers
     * are left for addMarkers to manage by zoom.
     */
    private void removeAllMarkers(boolean forSearch) {
        Logger.d(TAG, "removeAllMarkers");
        if (holder.size() > 0) {
            List<Marker> removedMarker = new ArrayList<>();
            for (Marker marker : holder.keySet()) {
                if (forSearch || !marker.isInfoWindowShown()) {
                    marker.remove();
                    removedMarker.add(marker);
                }
            }
            for (Marker marker : removedMarker) {
                Item removed = holder.remove(marker);
                Logger.d(TAG, String.format("Removing marker id=%s, item id=%d", marker.getId(), removed.id));
            }
        }

        // Copies the keys first, so entries can be removed while the copy is iterated.
        if (zzimMarkers.size() > 0) {
            List<Marker> removedMarker = new ArrayList<>();
            removedMarker.addAll(zzimMarkers.keySet());

            for (Marker marker : removedMarker) {
                Integer removed = zzimMarkers.remove(marker);
                Logger.d(TAG, String.format("Removing marker id=%s, item id=%d", marker.getId(), (int) removed));
            }
        }

        for (GroundOverlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Restores the normal or struck-through icon on listing markers and hides their info windows.
     * Markers without '/' in the title are left alone. With forSearch false, a marker with an open
     * info window keeps its selected look.
     */
    private void deselectMarkers(boolean forSearch) {
        Logger.d(TAG, String.format("deselectMarkers deselectAll=%s", forSearch));

        for (Marker marker : holder.keySet()) {
            boolean asIs = !marker.getTitle().contains("/");
            if (!asIs && (forSearch || !marker.isInfoWindowShown())) {
                try {
                    boolean forbidden = !"open".equals(holder.get(marker).status);
                    marker.setIcon(BitmapDescriptorFactory.fromPath(forbidden ? MarkerHelper.getInstance(this)
                            .getNormalStrikeThruMarker(marker.getTitle()) : MarkerHelper.getInstance(this)
                            .getNormalMarker(marker.getTitle())));
                    marker.hideInfoWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateItemsForCurrentScreen() {
        Logger.d(TAG, "updateItemsForCurrentScreen");
        if (itemsTask != null)
            itemsTask.cancel(true);
        itemsTask = new AsyncTask<Void, Void, ItemResult>() {
            LatLngBounds latLngBounds;
            int zoom;

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                initMapOption();
                if (map != null) {
                    latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    // The zoom is truncated to an int, so 15.7 becomes 15.
                    zoom = (int) map.getCameraPosition().zoom;
                }
            }

            @Override
            protected ItemResult doInBackground(Void... params) {
                Logger.d(TAG, "itemsTask/doInBackground");
                if (latLngBounds == null)
                    return null;

                ItemResult itemResult = new ItemResult();
                try {
                    Settings.ItemFilter itemFilter = settings.getItemFilter();
                    // Recorded for the filter-change check in onActivityResult.
                    SearchMapActivity.this.itemFilter = itemFilter.toQueryString();

                    Logger.d(TAG, itemFilter.toQueryString());

                    Integer deposit_s = null;
                    Integer deposit_e = null;
                    Integer rent_s = null;
                    Integer rent_e = null;

                    // A lower bound of 0 and an upper bound of -1 mean no limit and are sent as
                    // null. Example: deposit 0 to -1 with rent 30 to 50 sends null, null, 30, 50.
                    if (itemFilter.deposit_s != 0)
                        deposit_s = itemFilter.deposit_s;
                    if (itemFilter.deposit_e != -1)
                        deposit_e = itemFilter.deposit_e;
                    if (itemFilter.rent_s != 0)
                        rent_s = itemFilter.rent_s;
                    if (itemFilter.rent_e != -1)
                        rent_e = itemFilter.rent_e;

                    // The arguments are the southern and northern latitudes, then the western and
                    // eastern longitudes, of the captured bounds.
                    return ApiClient.getApiService(true).getItemByRect(latLngBounds.southwest.latitude, latLngBounds
                            .northeast.latitude, latLngBounds.southwest.longitude, latLngBounds.northeast.longitude,
                            zoom, deposit_s, deposit_e, rent_s, rent_e, itemFilter.room_types, itemFilter.room_gubuns, null,
                            settings.getUserToken(), false, true);
                } catch (RetrofitError e) {
                    // The HTTP status is logged only when a response arrived; network failures
                    // carry none.
                    if (e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                    }
                    // Every RetrofitError returns null, so nothing is drawn; unless a newer fetch
                    // cancelled this one, it also shows a message.
                    if (!isCancelled()) {
                        // This catch runs on the background thread, and toasts must be shown on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SearchMapActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    itemResult = null;

                }
                // Null only after a failed request.
                return itemResult;
            }

            @Override
            protected void onPostExecute(ItemResult result) {
                boolean firstFetching = itemResult == null;

                SearchMapActivity.this.itemResult = result;
                // A failed fetch, or one made before the map was ready, stops the spinner and
                // leaves the current markers. It also resets the field, so the next fetch counts
                // as the first again.
                if (itemResult == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                txt_listsize.setText(NumberFormat.getNumberInstance().format(itemResult.count_all));
                // An empty result after an earlier success shows a notice and keeps the old
                // markers. An empty first result falls through and simply draws nothing.
                if (itemResult.count_all == 0 && !firstFetching) {
                    Helper.alert(SearchMapActivity.this, R.string.txt_map_noitems, (ViewGroup) findViewById(R.id.crouton));
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Unselected markers are removed and icons are reset. Fetched items whose id
                    // is still in holder, such as a kept selected marker, are then skipped.
                    // Example: holder keeps item 7 and the fetch returns 5, 7 and 9, so only 5 and
                    // 9 get markers.
                    removeAllMarkers(false);
                    deselectMarkers(false);

                    ArrayList<Item> filteredItems = new ArrayList<>();

                    if (itemResult != null && itemResult.mapItems != null) {
                        for (Item fetch : itemResult.mapItems) {
                            boolean hasItem = false;
                            for (Item item : holder.values()) {
                                if (fetch.id == item.id) {
                                    hasItem = true;
                                    break;
                                }
                            }

                            if (!hasItem)
                                filteredItems.add(fetch);
                        }
                    }

                    addMarkers(filteredItems);
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        // Runs on the parallel executor, so a new fetch is not queued behind a slow earlier one.
        AsyncTaskCompat.executeParallel(itemsTask);
    }

    /**
     * Shows a circle of the station's radius around the station. The circle is created once, then
     * moved and resized for each station. ad.radius is multiplied by 1000 into the circle's
     * metres, so 0.5 gives 500 m. ad's fields are read directly.
     */
    private void showSubwaySlot(final ItemResult.Ad ad) {
        selected = true;
        if (circle == null) {
            CircleOptions circleOptions = new CircleOptions();
            // Colours are ARGB, so this is black with alpha 0x60, a translucent outline. The fill
            // uses the lighter alpha 0x20.
            circleOptions.strokeColor((0x60<<24)|(0x00000000));
            circleOptions.strokeWidth(2f);
            circleOptions.fillColor((0x20<<24)|(0x00000000));
            circleOptions.center(new LatLng(ad.lat, ad.lng));
            circleOptions.radius(ad.radius * 1000f);
            circle = map.addCircle(circleOptions);
        }
        circle.setCenter(new LatLng(ad.lat, ad.lng));
        circle.setVisible(true);
        circle.setRadius(ad.radius * 1000f);
    }

    /**
     * Every station marker flagged as selected gets its large label icon back, and the circle is
     * hidden but kept for reuse.
     */
    private void hideSubwaySlot(boolean removeCircle) {
        selected = false;

        for (Map.Entry<Integer, Marker> entry : largeSubwayMarkers.entrySet()) {
            Marker marker = entry.getValue();
            MarkerState markerState = markerStates.get(marker);
            if (markerState.selected) {
                try {
                    ItemResult.Ad ad = ads.get(markerState.ad_id);
                    MarkerHelper.MarkerInfo marker_info = MarkerHelper.getInstance(this).getLargeSubwayMarker(ad.name);
                    // Uses the same anchor as addMarkers, undoing the centred 0.5, 0.5 anchor set
                    // when the station was clicked.
                    float yAnchor = (marker_info.height - marker_info.icon + marker_info.icon / (float) 2) / marker_info
                            .height;
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromPath(marker_info.path);
                    marker.setIcon(descriptor);
                    marker.setAnchor(0.5f, yAnchor);
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
        }

        if (circle != null)
            circle.setVisible(false);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Logger.d(TAG, String.format("cameraChangeListener/onCameraChange touch=%s", isTouched));
        if (!isTouched) {
            Logger.d(TAG, String.format("location=%f %f", map.getCameraPosition().target.latitude, map.getCameraPosition()
                    .target.longitude));
            updateItemsForCurrentScreen();
            settings.setLastCameraPosition(map.getCameraPosition());
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {

        boolean asIs = !marker.getTitle().contains("/");
        boolean isSubway = markerStates.containsKey(marker);
        MarkerState state = markerStates.get(marker);
        final ItemResult.Ad clickedAd = state != null ? ads.get(state.ad_id) : null;
        Logger.d(TAG, String.format("onMarkerClick name=%s, isCircle=%s isSubway=%s", marker.getTitle(), asIs, isSubway));

        boolean handled = false;

        if (isSubway) {
            // This callback already runs on the UI thread, so runOnUiThread executes the body
            // immediately, before the method returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideSubwaySlot(false);
                    // Switches to the pressed icon with a centred anchor. hideSubwaySlot has
                    // already restored any previously selected station.
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_subway_pressed));
                    marker.setAnchor(0.5f, 0.5f);
                    markerStates.get(marker).selected = true;
                    showSubwaySlot(clickedAd);
                    if (clickedAd != null)
                        AltatecAnalytics.sendSearchResultEvent(SearchMapActivity.this, "원룸지도-아이콘", clickedAd.id + "_" +
                            clickedAd.name, "지하철", null);
                    Intent intent = new Intent(SearchMapActivity.this, ListItemsAdActivity.class);
                    intent.putExtra("name", clickedAd.name);
                    intent.putExtra("ad_id", clickedAd.id);
                    intent.putExtra("radius", clickedAd.radius);
                    startActivity(intent);
                }
            });
        }
        else if (asIs) {
            // Zooms two levels in on the marker, for example from 13 to 15.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), map.getCameraPosition().zoom + 2);
            map.animateCamera(update);
            handled = true;
        }
        else if (zzimMarkers.containsKey(marker)) {
            Logger.d(TAG, "click zzim marker ! ! ! ");
            int item_id = zzimMarkers.get(marker);
            startActivity(new Intent(this, DetailViewActivity.class).putExtra("item_id", item_id));
            handled = true;
        }
        else {
            // Reverts the previous selection to its normal or struck-through icon before
            // highlighting the new one. Clicking the same marker again reverts it and then
            // highlights it again.
            if (selectedMarker != null) {
                Item item = holder.get(selectedMarker);
                if (item != null) {
                    try {
                        boolean forbidden = !"open".equals(item.status);
                        selectedMarker.setIcon(!forbidden ? BitmapDescriptorFactory.fromPath(MarkerHelper.getInstance(this)
                                .getNormalMarker(selectedMarker.getTitle())) : BitmapDescriptorFactory.fromPath
                                (MarkerHelper.getInstance(this).getNormalStrikeThruMarker(selectedMarker.getTitle())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Item item = holder.get(marker);
            try {
                boolean forbidden = !"open".equals(item.status);
                if (forbidden)
                    marker.setIcon(BitmapDescriptorFactory.fromPath(MarkerHelper.getInstance(this)
                            .getSelectedStrikeThruMarker(marker.getTitle())));
                else
                    marker.setIcon(BitmapDescriptorFactory.fromPath(MarkerHelper.getInstance(this)
                            .getSelectedMarker(marker.getTitle())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            marker.showInfoWindow();
            selectedMarker = marker;
            handled = true;
        }

        return handled;
    }

    @OnClick(R.id.btn_list)
    void onListButtonClick() {
        try {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            Intent listIntent = new Intent(SearchMapActivity.this, ListItemsActivity.class);
            listIntent.putExtra("lat_south", bounds.southwest.latitude);
            listIntent.putExtra("lat_north", bounds.northeast.latitude);
            listIntent.putExtra("lng_west", bounds.southwest.longitude);
            listIntent.putExtra("lng_east", bounds.northeast.longitude);
            AltatecAnalytics.sendMapClickEvent(this, !StringUtils.equals(settings.getItemFilter().toQueryString(), new Settings
                    .ItemFilter().toQueryString()), "이지역 목록보기", map.getCameraPosition().zoom, null);
            startActivityForResult(listIntent, 11);
        } catch (NullPointerException e) {
            Helper.reportException(this, "onListButtonClick", e);
            initMapOption();
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        if (markerStates.containsKey(marker)) {
            MarkerState markerState = markerStates.get(marker);
            ItemResult.Ad ad = ads.get(markerState.ad_id);
            View view = getLayoutInflater().inflate(R.layout.map_infowindow_subwayslot, null);
            String title = String.format("%s\n주변 방 보기", ad.name);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_title.setText(title);
            return view;
        }

        View view = getLayoutInflater().inflate(R.layout.map_noinfo, null);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (markerStates.containsKey(marker)) {
            return null;
        }
        return null;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        if (markerStates.containsKey(marker)) {
            MarkerState markerState = markerStates.get(marker);
            ItemResult.Ad ad = ads.get(markerState.ad_id);
            AnalyticsManager.sendEvent(this, "지하철역", "지도-아이콘", ad.name, 1L);
            AltatecAnalytics.sendSearchResultEvent(this, "원룸지도-아이콘", ad.id + "_" + ad.name, "지하철", null);
            Intent intent = new Intent(SearchMapActivity.this, ListItemsAdActivity.class);
            intent.putExtra("name", ad.name);
            intent.putExtra("ad_id", ad.id);
            intent.putExtra("radius", ad.radius);
            startActivity(intent);
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the empty map restores the selected station icons and hides the circle.
        hideSubwaySlot(false);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (Helper.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED && Helper.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.511181, 127.035165), 16f));
            return;
        }
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (lastLocation != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation
                    .getLongitude()), 16f));
        } else {
            LatLng latLng = new LatLng(37.511181, 127.035165);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void initMap() {
        // Builds the map fragment at the saved location and zoom, falling back to the same fixed
        // coordinate used in onConnected. Rotation, tilt and compass are off here, but onMapReady
        // later turns rotation and the compass on. The GoogleMap is not available until
        // initMapOption requests it.
        Logger.d(TAG, "initMap");
        try {
            // Errors are reported, and fragment creation continues.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            Helper.reportException(this, "initMap", e);
        }
        LatLng lastLatLng = settings.getLastLocation();
        if (lastLatLng == null) {
            lastLatLng = new LatLng(37.511181, 127.035165);
        }
        float lastZoom = settings.getLastZoom();
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder().target(lastLatLng).zoom(lastZoom).build());
        options.rotateGesturesEnabled(false);
        options.tiltGesturesEnabled(false);
        options.zoomControlsEnabled(true);
        options.compassEnabled(false);
        mapFragment = SupportMapFragment.newInstance(options);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.map, mapFragment);
        fragmentTransaction.commit();
    }

    private void setUpMapIfNeeded() {
        // Each call made before onMapReady requests the map again, and each request ends in
        // onMapReady.
        if (map == null) {
            initMapOption();
        }
        Logger.d(TAG, String.format("setUpMapIfNeeded map=%s", map));
    }

    private void initMapOption() {
        // mapFragment must already exist, so this relies on initMap having run in onCreate.
        if (map == null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        readyMap = true;
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setMapToolbarEnabled(false);

            // Both constants equal PERMISSION_GRANTED, so the check requires both permissions to
            // be granted.
            final int FINE_LOCATION = PackageManager.PERMISSION_GRANTED;
            final int COARSE_LOCATION = PackageManager.PERMISSION_GRANTED;
            if (Helper.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == FINE_LOCATION &&
                Helper.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == COARSE_LOCATION) {
                map.setMyLocationEnabled(true);
            }
            map.setOnMarkerClickListener(this);
            map.setOnInfoWindowClickListener(this);
            map.setInfoWindowAdapter(this);
            map.setOnCameraChangeListener(this);
            map.setOnMapClickListener(this);
            map.setOnMyLocationButtonClickListener(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        AnalyticsManager.sendEvent(this, "지도", "내위치아이콘", "클릭", 1L);
        AltatecAnalytics.sendScreenClickEvent(this, "내 위치보기");
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu:
                drawerAdapter.openDrawer();
                break;
            case R.id.filter:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("uri", SearchActivity.URI);
                startActivityForResult(intent, 11);
                break;
        }
        return false;
    }

    /**
     * Per-station marker data: the ad id used to look up ads, and whether the pressed icon is
     * showing.
     */
    public static class MarkerState {
        public boolean selected = false;
        public int ad_id;
    }
}
