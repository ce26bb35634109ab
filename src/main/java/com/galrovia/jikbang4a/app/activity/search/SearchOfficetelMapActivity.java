/*
 * Shows a map of officetel buildings as markers labelled with item counts. Whenever the camera
 * changes while no finger is down and the zoom is at least 14, it requests the buildings inside
 * the visible region. The states map, keyed by building id, keeps one marker per building and
 * tracks focus. A marker click switches that marker to the pressed icon and slides in a bottom
 * banner. A map click, a drag past the touch tolerance, or opening the building list resets the
 * icons and hides the banner. Icons are drawn on a canvas and cached as PNG bytes in a disk cache.
 * The GoogleMap arrives asynchronously after the fragment is added, so map-dependent paths check
 * map for null.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.ListOfficetelBuildingActivity;
import com.galrovia.jikbang4a.app.activity.item.ListOfficetelItemsActivity;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.Subway;
import com.galrovia.altatec.support.NetworkClient;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.devspark.appmsg.AppMsg;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nineoldandroids.animation.Animator;
import com.altatec.analytics.AltatecAnalytics;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SearchOfficetelMapActivity extends BaseSearchActivity implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener
        , GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Record for one building marker; focused marks the marker currently drawn with the pressed
     * icon, and resetBuildingIcons clears it.
     */
    public class MarkerState {
        int building_id;
        Marker marker;
        boolean focused = false;
        ItemsResponse.Officetel item;
    }

    private final String TAG = SearchOfficetelMapActivity.class.getSimpleName();

    /**
     * Half-size in pixels of the square around the touch-down point inside which movement is not
     * treated as a drag; a touch down at (100,100) gives 80 to 120 on each axis.
     */
    public static final int TOUCH_NO_REACT_AREA = 20;
    /**
     * Below this zoom no buildings are requested and every marker is removed.
     */
    private static final int DETAIL_BUILDING_SHOW_ZOOM = 14;
    /**
     * Also the minimum starting zoom that initMap applies to the saved zoom.
     */
    public static final int SEARCH_RESULT_ZOOM_LEVEL = 14;
    /**
     * Has an entry for every marker added since the last removeAllBuildingIcons, so map.clear and
     * states.clear must always run together or buildings would be skipped or duplicated.
     */
    HashMap<Integer, MarkerState> states = new HashMap<Integer, MarkerState>();
    /**
     * Query string sent with the last building request; it stays null until a request is made,
     * which lets onResume tell a first load from a changed filter.
     */
    String itemFilter;

    /**
     * Set from touch down to touch up; onCameraChange does not load while it is true.
     */
    boolean isTouched = false;
    RectF no_react_area = new RectF(); // 지도 터치 영역 처리!!!!
    DiskBasedCache cache;
    ItemViewHolder holder;
    GoogleMap map;
    MapFragment mapFragment;

    @BindView(R.id.layer_officetel) View layer_officetel;
    @BindView(R.id.txt_listsize) TextView txt_listsize;
    @BindView(R.id.btn_list) View btn_list;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    IntentFilter mFilter;

    private static final int REQUEST_LOCATION_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_officetel_map);
        ButterKnife.bind(this);

        // action bar customize
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(getTitle().toString());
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

        // 10 MiB disk cache of rendered marker icons; initialize reads existing entries from the
        // cache directory before the first get.
        cache = new DiskBasedCache(getCacheDir(), 1024 * 1024 * 10);
        cache.initialize();

        // Binds item fields into the banner layout each time a marker is focused.
        holder = new ItemViewHolder(layer_officetel);

        // Until a load at sufficient zoom succeeds, the count shows a dash and the list button
        // stays disabled.
        txt_listsize.setText("-");
        btn_list.setEnabled(false);

        // 지도 설정!!!
        initMap();

        // Location permission is only requested here. The my-location layer is enabled in
        // onMapReady, after request 100 or when this request is granted, once permission is held.
        if (Helper.checkSelfPermission(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION }) != PackageManager.PERMISSION_GRANTED) {
            Logger.d(TAG, "location PERMISSION NOT EXIST");

            Helper.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // check density
        Logger.d(TAG, String.format("density=%f", getResources().getDisplayMetrics().density));

        // Requests the GoogleMap again if it has not arrived; loadBuildings does the same and does
        // nothing while map is still null.
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes reload only when the saved filter's query string differs from the one last
        // sent, clearing markers first so buildings excluded by the new filter disappear.
        if (itemFilter == null) {
            AnalyticsManager.sendEvent(this, "단지", "필터링여부", "미사용", 1);
            loadBuildings();
        } else if (!StringUtils.equals(itemFilter, settings.getItemFilter().toQueryString())) {
            AnalyticsManager.sendEvent(this, "단지", "필터링여부", "사용", 1);
            removeAllBuildingIcons();
            loadBuildings();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 11 is shared by region search and the filter screen. A subway result moves to the
        // station at zoom 14 and reloads, a coordinate result only moves the camera, and anything
        // else reloads only if the filter changed.
        if (requestCode == 11) {
            Logger.d(TAG, String.format("itemFilter=%s %s", itemFilter, settings.getItemFilter().toQueryString()));
            // if not filtered, do not remove the state and reload
            if (data != null) {
                if (data.hasExtra("subway")) {
                    final Subway subway = (Subway) data.getSerializableExtra("subway");
                    AnalyticsManager.sendEvent(this, "지하철역", "지도-검색", subway.name, 1);
                    AltatecAnalytics.sendSearchResultEvent(this, "단지지도-검색", subway.ad_id + "_" + subway.name, "지하철", null);
                    // move map
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(subway.location[0], subway.location[1]), SEARCH_RESULT_ZOOM_LEVEL));
                    // remove all icons and load again
                    removeAllBuildingIcons();
                    // The camera move also reaches onCameraChange, which loads again; the states
                    // check keeps the second response from adding duplicate markers.
                    loadBuildings();
                } else if (data.hasExtra("coordinate")) {
                    LatLng coordinate = data.getParcelableExtra("coordinate");
                    // When no zoom is passed, 12 is below 14, so the resulting camera change makes
                    // loadBuildings clear the markers and show the zoom-in alert instead of
                    // loading.
                    int zoom = data.getIntExtra("zoom", 12);
                    Logger.d("asdf", String.format("coordinate = %s, zoom = %s", coordinate, zoom));
                    String local1 = data.getStringExtra("local1");
                    String local2 = data.getStringExtra("local2");
                    String local3 = data.getStringExtra("local3");

                    // The region analytics event is sent only when all three region levels are
                    // present.
                    if ((local1 != null) && (local2 != null) && (local3 != null))
                        AltatecAnalytics.sendSearchResultEvent(this, "단지지도-검색", local1, local2, local3, String.format(Locale.KOREA, "%s %s %s", local1, local2, local3), "지역", null);
                    // move map
                    if (coordinate != null)
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinate.latitude, coordinate.longitude), zoom));
                } else if (!StringUtils.equals(itemFilter, settings.getItemFilter().toQueryString())) {
                    removeAllBuildingIcons();
                    loadBuildings();
                }
            } else if (!StringUtils.equals(itemFilter, settings.getItemFilter().toQueryString())) {
                removeAllBuildingIcons();
                loadBuildings();
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (map != null) {
                    if (Helper.checkSelfPermission(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION }) == PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If the map has not arrived yet, nothing happens here; onMapReady checks the permission
        // itself when it runs.
        if (requestCode == REQUEST_LOCATION_PERMISSION && map != null) {
            if (Helper.checkSelfPermission(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION }) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera changes reported while a finger is down neither load buildings nor save the
        // position.
        if (!isTouched) {
            loadBuildings();

            // Stores the position in settings, though initMap reads a last location and zoom from
            // settings through separate getters.
            settings.setLastCameraPosition(map.getCameraPosition());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.d(TAG, String.format("onMarkerClick id=%s", marker.getId()));
        // make all icon looks normal
        resetBuildingIcons();

        Iterator<MarkerState> iterator = states.values().iterator();
        while(iterator.hasNext()) {
            MarkerState state = iterator.next();
            // resetBuildingIcons has just cleared every focused flag, so the marker matching the
            // clicked id is focused again even if it was already pressed.
            if (StringUtils.equals(state.marker.getId(), marker.getId()) && (!state.focused)) {
                AltatecAnalytics.sendDialogShowEvent(this, "단지정보", null);
                AnalyticsManager.sendEvent(this, "건물", "지도-아이콘", state.item.name, 1);

                // change to pressed icon
                Bitmap icon = getBuildingIcon(state.item.count, "pressed");
                try {
                    if (icon != null)
                        state.marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                    // set focused
                    state.focused = true;

                    // show building info
                    showBuildingBanner(state.item);
                } catch (Exception e) {}
            }
        }

        // Returning false keeps the map's default marker behaviour; its info window comes from the
        // adapter set in setUpMapIfNeeded.
        return false;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        AltatecAnalytics.sendScreenClickEvent(this, "내 위치보기", "", null);
        AnalyticsManager.sendEvent(this, "단지", "내위치아이콘", "클릭", 1);

        // Returning false keeps the default camera move to the user's location.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetBuildingIcons();
        hideBuildingBanner();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String touch_action = "";

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // Records a square 40 px wide centred on the touch-down point as the tolerance
                // area.
                no_react_area.set(ev.getX() - TOUCH_NO_REACT_AREA, ev.getY() - TOUCH_NO_REACT_AREA, ev.getX() + TOUCH_NO_REACT_AREA, ev.getY() + TOUCH_NO_REACT_AREA);
                touch_action = "ACTION DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move that leaves that square counts as a drag, and it resets the icons
                // only while the banner is visible, so small jitter during a tap does not close
                // the banner.
                if(isTouched && !(no_react_area.contains(ev.getX(), ev.getY()))){
                    if(layer_officetel.getVisibility() == View.VISIBLE){
                        resetBuildingIcons();
                        hideBuildingBanner();
                        touch_action = "ACTION_MOVE";
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                no_react_area.setEmpty();
                touch_action = "ACTION_UP";
                break;
        }

        Logger.d("check", "Motion Event :" + touch_action + " X = " + ev.getX() + " Y = " + ev.getY());

        // The event is always passed on, so map gestures and clicks behave normally.
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_location)
    public void onLocationButtonClick() {
        AltatecAnalytics.sendScreenClickEvent(this, "지역검색", "", null);

        Intent lintent = new Intent(this, SearchRegionActivity.class);
        // The region search answers through onActivityResult with code 11.
        startActivityForResult(lintent, 11);
    }

    @OnClick(R.id.btn_list)
    public void onListButtonClick() {
        if (map != null) {
            AltatecAnalytics.sendMapClickEvent(this, itemFilter == null, "이지역 목록보기", map.getCameraPosition().zoom, null);

            // The visible bounds are passed both as a Parcelable and as four separate latitude and
            // longitude doubles.
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            Intent intent = new Intent(this, ListOfficetelItemsActivity.class);
            intent.putExtra("bounds", bounds);
            intent.putExtra("lat_south", bounds.southwest.latitude);
            intent.putExtra("lat_north", bounds.northeast.latitude);
            intent.putExtra("lng_west", bounds.southwest.longitude);
            intent.putExtra("lng_east", bounds.northeast.longitude);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layer_officetel)
    public void onOfficetelBannerClick() {
        try {
            AltatecAnalytics.sendMapClickEvent(this, itemFilter == null, "단지정보", map.getCameraPosition().zoom, null);

            // The tag holds the item last shown by showBuildingBanner and is null until a marker
            // has been focused.
            ItemsResponse.Officetel officetel = (ItemsResponse.Officetel) layer_officetel.getTag();

            if (officetel != null) {
                Intent intent = new Intent(this, ListOfficetelBuildingActivity.class);
                intent.putExtra("building_id", officetel.building_id);
                intent.putExtra("name", officetel.name);
                startActivity(intent);

                resetBuildingIcons();
                hideBuildingBanner();
            }
        } catch (Exception error) {
            // Failures while logging or starting the building list are reported instead of
            // propagated.
            Helper.reportException(this, "onOfficetelBannerClick", error);
        }
    }

    /**
     * Below zoom 14 it clears the count, the markers and the banner and shows an alert. Otherwise
     * it saves the current filter query in itemFilter and requests buildings inside the visible
     * bounds. The response sums the counts for the label and adds markers only for buildings not
     * already in states; existing markers outside the new bounds stay.
     */
    private void loadBuildings() {
        Logger.d(TAG, "loadBuildings");

        setUpMapIfNeeded();

        if (map != null) {
            if (map.getCameraPosition().zoom < DETAIL_BUILDING_SHOW_ZOOM) {
                // Clear count
                txt_listsize.setText("-");
                btn_list.setEnabled(false);
                removeAllBuildingIcons();
                hideBuildingBanner();
                Helper.alert(this, "상세 매물 확인을 위해서 지도를 확대하세요.", (ViewGroup)findViewById(R.id.crouton));
            } else {
                AppMsg.cancelAll();
                btn_list.setEnabled(true);
                progressBar.setVisibility(View.VISIBLE);

                // itemFilter is set when the request is sent, not when it succeeds, so onResume
                // will not retry a failed request for an unchanged filter.
                itemFilter = settings.getItemFilter().toQueryString();
                NetworkClient.getInstance(this).officetel(
                        map.getProjection().getVisibleRegion().latLngBounds,
                        itemFilter,
                        new Response.Listener<ArrayList<ItemsResponse.Officetel>>() {
                            @Override
                            public void onResponse(ArrayList<ItemsResponse.Officetel> result) {
                                Logger.d(TAG, "Officetel Response count : " + result.size());

                                if (result != null) {
                                    int items = 0;
                                    // The total covers every returned building, including ones
                                    // already marked; counts 3, 0 and 12 show "15", formatted with
                                    // the locale's digit grouping.
                                    for (ItemsResponse.Officetel each : result) {
                                        items += each.count;
                                        // Zoom is checked again because the camera may have zoomed
                                        // out while the request was pending.
                                        if (!states.containsKey(each.building_id) && map.getCameraPosition().zoom >= DETAIL_BUILDING_SHOW_ZOOM)
                                            addBuildingMarker(getBuildingIcon(each.count, "normal"), each);
                                    }

                                    // update list size (integer format)
                                    txt_listsize.setText(NumberFormat.getNumberInstance().format(items));

                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On error only the progress bar is hidden; the count label keeps
                                // its previous value.
                                progressBar.setVisibility(View.GONE);
                                if (error != null)
                                    Helper.reportException(SearchOfficetelMapActivity.this, "loadBuildings.onCompleted", error);
                            }
                        }
                );
            }
        }
    }

    /**
     * Chooses the background and text colours for the count and style, then draws the icon or
     * reads it from the cache.
     */
    private Bitmap getBuildingIcon(int count, String opt) {

        int[] color = getColor(count, opt);
        return makeBuildingIcon(count, color[0], color[1], opt);
    }

    /**
     * The cache key is the style followed by the count, such as "pressed7". The colours are not
     * part of the key, so a cached icon keeps the colours it was first drawn with. The method
     * returns null when the style matches no background resource and nothing is cached.
     */
    public Bitmap makeBuildingIcon(int count, int bg_color, int text_color, String type) {

        Cache.Entry cacheData = cache.get(type + count);
        Bitmap background_bitmap = null;
        Bitmap mCanvas = null;
        if(cacheData == null) {
            Logger.d("z_icon", "get Bitmap From Code : " + count);
            // A count of 0 uses the _0 background and any other count uses the _10 one; a
            // "pressed" style replaces either with the pressed background.
            if(type.contains("normal") || type.contains("focused")) {
                if (count == 0) {
                    background_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_building_normal_0);
                } else background_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_building_normal_10);
            }
            if(type.contains("pressed")) background_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_building_pressed);

            if(background_bitmap == null) mCanvas = null;
            else {
                Paint.FontMetrics fm = new Paint.FontMetrics();

                Paint text_paint = new Paint();
                // Text size is 12 scaled by the system display density, so it is given in pixels.
                text_paint.setTextSize(12 * Resources.getSystem().getDisplayMetrics().density);
                text_paint.setColor(text_color);
                text_paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                text_paint.setTextAlign(Paint.Align.CENTER);
                text_paint.getFontMetrics(fm);
                text_paint.setAntiAlias(true);
                text_paint.setDither(true);

                Paint background_paint = new Paint();
                background_paint.setColor(bg_color);
                background_paint.setAntiAlias(true);
                background_paint.setDither(true);

                // The base size scales with density and is truncated to int; at density 3 that
                // gives 67 by 91 pixels.
                int bname_width = (int) (22.666666f * Resources.getSystem().getDisplayMetrics().density);
                int bname_height = (int) (30.666666f * Resources.getSystem().getDisplayMetrics().density);
                float m_margin = 3;
                float text_width = (int) text_paint.measureText(String.valueOf(count));
                float text_ascent = (int) -text_paint.ascent();
                float text_height = (int) (text_paint.descent() + text_ascent);

                // The text centre sits bname_width/5 (integer division) in from the right edge and
                // is shifted right by a third of the text width; the baseline sits the same fifth
                // of the width above the bottom. With width 67, height 91 and text width 9, this
                // gives pos_x = 67 - 13 + 3 = 57 and pos_y = 91 - 13 = 78.
                float pos_x = bname_width - (bname_width / 5) + (text_width) / 3.0f;
                float pos_y = bname_height - (bname_width / 5);
                float pos_offset = text_width / 3.0f;

                /* 상세한 대입을 위해서 Log를 추가한다 top, bottom은 위와 아래 가장 끝 ascent, descent는 origin에서부터 마이너스 플러스 */
                Logger.d("z_icon", "top : " + fm.top + ", bottom : " + fm.bottom + ", ascent : " + text_ascent +
                ", descent : " + text_paint.descent());

                background_bitmap = Bitmap.createScaledBitmap(background_bitmap, bname_width, bname_height, true);
                // The bitmap is widened by four times pos_offset, four thirds of the text width,
                // so the label can extend past the background; text width 9 gives 67 + 12 = 79
                // pixels.
                mCanvas = Bitmap.createBitmap((int)(bname_width + (pos_offset * 4)), bname_height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mCanvas);

                // Background
                canvas.drawBitmap(background_bitmap, 0, 0, new Paint());

                // Left Circle
                canvas.drawCircle(((2*pos_x) - (getMargin(text_width, text_height, 1.0f, m_margin)))/2.0f, ((2*pos_y) - text_ascent + text_paint.descent())/2.0f, (text_height/2) + m_margin, background_paint);

                // Right Circle
                canvas.drawCircle(((2*pos_x) + (getMargin(text_width, text_height, 1.0f, m_margin)))/2.0f, ((2*pos_y) - text_ascent + text_paint.descent())/2.0f, (text_height/2) + m_margin, background_paint);

                // Rect Background for text
                RectF rect = new RectF(pos_x - (getMargin(text_width, text_height, 2.0f, m_margin)) + m_margin, pos_y - text_ascent - m_margin, pos_x + (getMargin(text_width, text_height, 2.0f, m_margin)) - m_margin, pos_y + text_paint.descent() + m_margin);
                canvas.drawRect(rect, background_paint);

                // Text
                canvas.drawText(String.valueOf(count), pos_x, pos_y, text_paint);

                // The icon is stored as PNG, which ignores the quality argument and is lossless,
                // so later calls decode these bytes instead of drawing again.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                mCanvas.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Cache.Entry cache_data = new Cache.Entry();
                cache_data.data = byteArray;
                cache.put(type + count, cache_data);
            }
        }
        else {
            Logger.d("z_icon", "get Bitmap From Cache : " + count);
            mCanvas = BitmapFactory.decodeByteArray(cacheData.data, 0, cacheData.data.length);
        }

        return mCanvas;
    }

    /**
     * Computes r as the half-diagonal of the text box. Type 1 returns -width + height/2 in the
     * else branch, and type 2 always returns (width - gap)/2 because the later check overrides any
     * earlier value. With width 9, height 14 and gap 3, r = hypot(4.5, 7) ≈ 8.32, which is not
     * below 7, so type 1 gives -2 and type 2 gives 3.
     */
    public float getMargin(float width, float height, float type, float gap) {

        float margin = 0.0f;

        /* 빗변의 절반 길이 구하기 Math.hypot(a, b) = sqrt(a^2 + b^2) */
        double r = Math.hypot((width/2), (height/2));

        if(r < (height/2)) margin = (height/2) + gap;
        else {
            if(type == 1.0f) margin = -width + (height/2);
            else margin = 0.0f;
        }


        // Runs after the branch above and overrides whatever it set.
        if(type == 2.0f) {
            margin = (width - gap)/2.0f;
        }

        return margin;
    }

    /**
     * Returns {background, text}. A count of 0 has its own pair with a pressed variant. Nonzero
     * counts share one background and choose the text colour by style; if the style string
     * contains several keywords, the last matching check wins.
     */
    public int[] getColor(int count, String status) {

        int bg_color, text_color;

        if(count == 0) {
            bg_color = 0xff796c5a;
            text_color = 0xfff4f3f0;

            if(status.contains("pressed")) {
                bg_color = 0xff4a3518;
                text_color = 0xfffc8c0a;
            }
        }
        else {
            bg_color = 0xff4a3518;
            text_color = 0xffffffff;
            if(status.contains("normal")) text_color = 0xffffd46c;
            if(status.contains("focused")) text_color = 0xfffcb514;
            if(status.contains("pressed")) text_color = 0xfffc8c0a;

        }
        int color[] = {bg_color, text_color};

        return color;
    }

    private void initMap() {
        Logger.d(TAG, "initMap");
        try {
            MapsInitializer.initialize(SearchOfficetelMapActivity.this);
        } catch (Exception e) {
            Helper.reportException(this, "initMap", e);
        }

        // The camera starts at the last saved location, or at fixed default coordinates when none
        // is saved.
        LatLng latLng = settings.getLastLocation();
        // 마지막 Location이 없다면 기본 위치
        if (latLng == null) {
            latLng = new LatLng(37.511181, 127.035165);
        }

        // The zoom is raised to at least 14 so buildings load without zooming in; a saved 11
        // becomes 14, while 16 stays 16.
        float zoom = Math.max(settings.getLastZoom(), SEARCH_RESULT_ZOOM_LEVEL);

        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
        // onMapReady later turns rotation and the compass back on through UiSettings, and those
        // later settings take effect.
        options.rotateGesturesEnabled(false);
        options.tiltGesturesEnabled(false);
        options.zoomControlsEnabled(true);
        options.compassEnabled(false);

        // The fragment is added in code into R.id.map; commit is asynchronous, so the fragment is
        // not attached yet when this method returns.
        mapFragment = MapFragment.newInstance(options);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.map, mapFragment);
        ft.commit();
    }

    /**
     * map is assigned only inside onMapReady, so it stays null until the fragment delivers it.
     * Every call made before then registers another callback, and the log below usually prints
     * null on the first call.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            // Try to obtain the map from the MapFragment.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    // Check if we were successful in obtaining the map.
                    if (map != null) {
                        UiSettings setting = map.getUiSettings();
                        setting.setCompassEnabled(true);
                        setting.setRotateGesturesEnabled(true);
                        setting.setMapToolbarEnabled(false);

                        if (Helper.checkSelfPermission(SearchOfficetelMapActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION }) == PackageManager.PERMISSION_GRANTED) {
                            map.setMyLocationEnabled(true);
                        }

                        // These listeners are registered only once the map exists, so camera
                        // changes, marker clicks and map clicks have no effect before that.
                        map.setOnCameraChangeListener(SearchOfficetelMapActivity.this);
                        map.setOnMarkerClickListener(SearchOfficetelMapActivity.this);
                        map.setOnMapClickListener(SearchOfficetelMapActivity.this);
                        map.setOnMyLocationButtonClickListener(SearchOfficetelMapActivity.this);

                        // Because getInfoWindow returns a view, the map uses that empty map_noinfo
                        // layout for every marker and never asks for getInfoContents.
                        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                View infowindow = getLayoutInflater().inflate(R.layout.map_noinfo, null);
                                return infowindow;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                return null;
                            }
                        });
                    }
                }
            });
        }

        Logger.d(TAG, String.format("setUpMapIfNeeded map=%s", map));
    }

    /**
     * Redraws only focused markers with the normal icon and clears their flag; if setting the icon
     * throws, that marker stays focused.
     */
    private void resetBuildingIcons() {
        Iterator<MarkerState> iterator = states.values().iterator();
        while(iterator.hasNext()) {
            MarkerState state = iterator.next();
            if (state.focused) {
                Bitmap icon = getBuildingIcon(state.item.count, "normal");
                try {
                    state.marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                    Logger.d(TAG, String.format("state id = %s, focused = %s", state.building_id, state.focused));
                    state.focused = false;
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }

    /**
     * Removes every marker and forgets their states, so the next load re-adds them. If map is
     * null, the exception is reported and states is left unchanged.
     */
    private void removeAllBuildingIcons() {
        try {
            map.clear();
            states.clear();
            Logger.d(TAG, "Marker Clear !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        } catch (NullPointerException error) {
            Helper.reportException(this, "removeAllBuildingIcons()", error);
        }
    }

    /**
     * Slides the banner in only when it is not already visible, but rebinds the item and updates
     * the tag on every call so the banner click opens the latest building.
     */
    private void showBuildingBanner(final ItemsResponse.Officetel item) {
        if (layer_officetel.getVisibility() != View.VISIBLE) {
            layer_officetel.setVisibility(View.VISIBLE);
            ((TextView)layer_officetel.findViewById(R.id.txt_subtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            YoYo.with(Techniques.SlideInUp).duration(400).playOn(layer_officetel);
        }
        holder.bindForOfficetel(item);
        layer_officetel.setTag(item);
    }

    /**
     * The slide-out plays on every call, even when the banner is already hidden; INVISIBLE is set
     * at the end and is the state showBuildingBanner checks.
     */
    private void hideBuildingBanner() {
        YoYo.with(Techniques.SlideOutDown).duration(400).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                layer_officetel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        }).playOn(layer_officetel);
    }

    /**
     * The guards are repeated here so a null icon, a zoom below 14 or an already-marked building
     * never adds a marker, which keeps one marker per building id.
     */
    public void addBuildingMarker(Bitmap result, ItemsResponse.Officetel item) {
        if ((result != null) && (map.getCameraPosition().zoom >= DETAIL_BUILDING_SHOW_ZOOM) && !states.containsKey(item.building_id)) {
            // add marker
            MarkerOptions option = new MarkerOptions();
            option.position(new LatLng(item.lat, item.lng));
            option.icon(BitmapDescriptorFactory.fromBitmap(result));
            Marker marker = map.addMarker(option);

            // init state
            MarkerState state = new MarkerState();
            state.marker = marker;
            state.building_id = item.building_id;
            state.item = item;
            Logger.d(TAG, String.format("state id = %s,marker ID = %s focused = %s", state.building_id,marker.getId(), state.focused));

            // add state
            states.put(item.building_id, state);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handle presses on the toolbar items
        switch (item.getItemId()) {
            case R.id.filter:
                // page load
                Intent filterIntent = new Intent(this, SearchActivity.class);
                filterIntent.putExtra("uri", SearchActivity.URI);
                // The filter screen shares code 11 with region search; without a subway or
                // coordinate extra, onActivityResult reloads only if the filter query changed.
                startActivityForResult(filterIntent, 11);
                break;
            case R.id.menu:
                drawerAdapter.openDrawer();
                break;
            default:
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
