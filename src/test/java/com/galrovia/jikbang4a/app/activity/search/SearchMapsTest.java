/*
 * Drives the map, region and subway search screens under Robolectric, with StandInServer.shared()
 * started once for the class and the maps drawn in native graphics mode. Activities are mostly
 * built through start, and the camera is moved with pan. Between steps, waitFor pumps the main
 * looper until map or network state shows up. The map tests draw the map surface into a bitmap
 * before they tap, so the pins sit where tap's raw touch events find them. Outcomes are read from
 * the shadow's started intents and result codes, with findList, regionRow and markerIcons locating
 * views and counting loaded marker icons.
 */
package com.galrovia.jikbang4a.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovia.altatec.models.Subway;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTListActivity;
import com.galrovia.jikbang4a.app.activity.item.ListItemsActivity;
import com.galrovia.jikbang4a.app.activity.item.ListOfficetelItemsActivity;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.fragment.SubwayFragment;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the maps are drawn
public class SearchMapsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Polls for up to 100 rounds. Each round sleeps 50 ms of real time so other threads can
     * progress, then runs the main-looper tasks due within 50 ms of simulated time. That comes to
     * about 5 s of each, and it returns quietly on timeout, so the assertion after it is what
     * reports a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * setClass writes the component into the given intent itself, so callers can pass a bare new
     * Intent() carrying only extras, and setup() brings the activity up to resumed.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Drags the map there, as a user would. */
    private static void pan(GoogleMap map, double lat, double lng, float zoom) {
        // moveCamera jumps straight to the target without animating, so the map's camera listeners
        // see only the final position.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    @Test
    public void roomMapShowsPricesZoomedInAndDongCountsZoomedOut() throws InterruptedException {
        SearchMapActivity activity = start(SearchMapActivity.class, new Intent());
        // The map arrives asynchronously, so nothing can be panned until the activity's map field
        // is set.
        waitFor(() -> activity.map != null);
        // At zoom 16 the screen fills holder, and at zoom 12 below it fills overlays. Both waits
        // are needed because each set is loaded after its own camera move.
        pan(activity.map, 37.482, 126.93, 16);
        waitFor(() -> !activity.holder.isEmpty());
        assertFalse(activity.holder.isEmpty());

        pan(activity.map, 37.482, 126.93, 12);
        waitFor(() -> !activity.overlays.isEmpty());
        assertFalse(activity.overlays.isEmpty());
        // the drawn map shows the dong counts' circles where they lie
        View surface = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
        // The bitmap takes the fragment view's laid-out size, and createBitmap fails on a zero
        // width or height, so the map view must already be measured.
        Bitmap drawn = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(drawn));
        Point at = activity.map.getProjection().toScreenLocation(activity.overlays.get(0).getPosition());
        // Compares the top-left pixel with the pixel under the first overlay's projected position;
        // the two differ only if something was drawn at that spot.
        assertNotEquals(drawn.getPixel(0, 0), drawn.getPixel(at.x, at.y));
    }

    @Test
    public void roomMapCountsTheRoomsInViewAndListsThem() throws InterruptedException {
        SearchMapActivity activity = start(SearchMapActivity.class, new Intent());
        waitFor(() -> activity.map != null);
        pan(activity.map, 37.49, 126.93, 14);
        // The count label is treated as not yet filled while it still reads "-", so the loop waits
        // for the first count for the panned area.
        waitFor(() -> !"-".equals(activity.txt_listsize.getText().toString()));
        assertNotEquals("-", activity.txt_listsize.getText().toString());

        activity.findViewById(R.id.btn_list).performClick();
        // Runs whatever the list button posted, so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListItemsActivity.class.getName(), list.getComponent().getClassName());
        // The list gets the visible bounds as extras, so the south and north latitudes must
        // bracket the 37.49 centre that was panned to.
        assertTrue(list.getDoubleExtra("lat_south", 0) < 37.49 && list.getDoubleExtra("lat_north", 0) > 37.49);
    }

    @Test
    public void officetelMapCountsTheBuildingsRoomsAndListsThem() throws InterruptedException {
        SearchOfficetelMapActivity activity = start(SearchOfficetelMapActivity.class, new Intent());
        waitFor(() -> activity.map != null);
        pan(activity.map, 37.4995, 127.033, 16);
        waitFor(() -> !"-".equals(activity.txt_listsize.getText().toString()));
        assertNotEquals("-", activity.txt_listsize.getText().toString());
        // a tap on the building's pin shows its floors, units and year on the banner
        waitFor(() -> activity.states.containsKey(301));
        View surface = activity.mapFragment.getView();
        // The bitmap is thrown away; drawing only makes the map place its pins so the tap lookup
        // finds them.
        surface.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
        Point at = activity.map.getProjection().toScreenLocation(activity.states.get(301).marker.getPosition());
        // Tapping 5 px above the projected anchor hits the pin's body rather than its bottom tip.
        tap(surface, at.x, at.y - 5);
        assertEquals("20층 / 320세대  건축년월 2015",
                ((TextView) activity.findViewById(R.id.layer_officetel).findViewById(R.id.txt_subtitle)).getText().toString());

        activity.findViewById(R.id.btn_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListOfficetelItemsActivity.class.getName(), list.getComponent().getClassName());
        // The longitudes must bracket 127.033 the same way the room test checks latitudes.
        assertTrue(list.getDoubleExtra("lng_west", 0) < 127.033 && list.getDoubleExtra("lng_east", 0) > 127.033);
    }

    @Test
    public void danjiMapOpensTheListOfTheComplexesInView() throws InterruptedException {
        // The list variant is an A/B test served by remote config; here the test plays that service.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("apt_list_string_1st", "B"));
        SearchDanjiMapActivity activity = start(SearchDanjiMapActivity.class, new Intent());
        // A one-element array lets the lambda hand back the map, since captured locals must stay
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        // The map fragment is added after setup, so getMapAsync can only be called once
        // findFragmentById stops returning null.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.map) != null);
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        pan(map[0], 37.4979, 127.0402, 15);
        // Idling lets the camera-change work queue its marker requests before the icon count is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        // the complexes' markers get the marker images the server names
        waitFor(() -> markerIcons(map[0]) > 0);
        assertTrue(markerIcons(map[0]) > 0);

        activity.findViewById(R.id.show_list_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(activity).getNextStartedActivity();
        while (list.getComponent() == null) list = shadowOf(activity).getNextStartedActivity(); // (the map's permission ask)
        assertEquals(APTListActivity.class.getName(), list.getComponent().getClassName());
        // "from" carries "지역" when the list is opened from this map, and the bounds extra carries
        // the visible area.
        assertEquals("지역", list.getStringExtra("from"));
        assertNotNull(list.getParcelableExtra("bounds"));
    }

    @Test
    public void danjiMapOpensBeforeRemoteConfigHasBroughtAnyValue() {
        // As on a first start: nothing fetched and activated yet, and no default for the card variant.
        ReflectionHelpers.<Map<String, String>>getField(FirebaseRemoteConfig.getInstance(), "active").clear();
        // With empty defaults as well, the card layout is chosen with no remote value at all.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());

        SearchDanjiMapActivity activity = start(SearchDanjiMapActivity.class, new Intent());

        // The card must be inflated into bottom_item_layout even though no variant value exists.
        assertNotNull(activity.findViewById(R.id.bottom_item_layout).findViewById(R.id.card_view));
    }

    @Test
    public void apartmentHomesMapSearchShowsTheTappedComplexOnItsCard() throws InterruptedException {
        // The start fetches remote config, whose card variant is "A" (apt_list_item).
        AnalyticsManager.fireBaseRemoteConfigFetch();
        // Fetching is asynchronous, so the wait ends only when the activated "apt_list_string_1st"
        // reads "A".
        waitFor(() -> "A".equals(FirebaseRemoteConfig.getInstance().getString("apt_list_string_1st")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second tab's search-map button appears only after its page is shown, hence the idle
        // and the wait.
        main.findViewById(R.id.btn_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.btn_main_tab2_search_map) != null);
        main.findViewById(R.id.btn_main_tab2_search_map).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDanjiMapActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the intent the button started, so it runs with the same
        // extras MainActivity sent.
        SearchDanjiMapActivity activity = Robolectric.buildActivity(SearchDanjiMapActivity.class, next).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.map) != null);
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        pan(map[0], 37.4979, 127.0402, 17);
        // Markers are loaded for the camera at zoom 17, and the check passes only once a detail
        // with id 2 is mapped to a marker. Details with a null id are skipped before intValue is
        // called.
        waitFor(() -> activity.localDetailMarkerMap.values().stream().anyMatch(d -> d.getId() != null && d.getId().intValue() == 2));
        // localDetailMarkerMap is keyed by Marker, so the entry whose value has id 2 gives the pin
        // to tap.
        Marker marker = activity.localDetailMarkerMap.entrySet().stream()
                .filter(e -> e.getValue().getId() != null && e.getValue().getId().intValue() == 2).findFirst().get().getKey();

        Point at = map[0].getProjection().toScreenLocation(marker.getPosition());
        at.y -= 5;   // on the pin, just above its point
        View surface = fragment.getView();
        View card = activity.findViewById(R.id.bottom_item_layout).findViewById(R.id.card_view);
        assertFalse(card.isShown());   // no card before a pin is tapped
        // The screen draws the map, which puts its pins where a tap finds them.
        surface.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(surface, at.x, at.y);
        TextView name = (TextView) card.findViewById(R.id.txt_name);
        // The card's name is filled after the tap, possibly from a later looper task, so the check
        // polls rather than reading once.
        waitFor(() -> "역삼푸르지오".contentEquals(name.getText()));

        assertEquals("역삼푸르지오", name.getText().toString());
        assertTrue(card.isShown());
        // the heart on the card's photo takes the tap and keeps the complex as a favourite
        View heart = card.findViewById(R.id.zzim);
        // getX and getY are in the parent's coordinates, so the tap goes to the parent at the
        // heart's centre. For example, x 600 and width 80 give 640.
        tap((View) heart.getParent(), heart.getX() + heart.getWidth() / 2f, heart.getY() + heart.getHeight() / 2f);
        // The favourite flag is read back from the stored complex 2, not from the view.
        assertTrue(AptDanjiDAO.findById(2).isZzim());
        // a tap on the map off the pins closes the card
        tap(surface, 5, 5);
        assertFalse(card.isShown());
    }

    /**
     * Sends a DOWN and an UP at the same point, 50 ms apart in event time with no meta state, so
     * views read it as a click rather than a move. Idling afterwards runs the click handlers the
     * events posted.
     */
    private static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regionPickedDownToALeafGoesBackToTheApartmentMap() throws InterruptedException {
        // "from" set to "아파트" picks the apartment flavour of the region picker, which returns to
        // the apartment map.
        SearchRegionActivity activity = start(SearchRegionActivity.class, new Intent().putExtra("from", "아파트"));
        // (The result is what shows the pick.)
        for (int level = 0; level < 4 && shadowOf(activity).getResultCode() != Activity.RESULT_OK; level++) {
            waitFor(() -> findList(activity.getWindow().getDecorView()) != null
                    && findList(activity.getWindow().getDecorView()).getChildCount() > 0);
            RecyclerView list = findList(activity.getWindow().getDecorView());
            // Takes the second row, or the first if only one is shown. With 3 rows, min(1, 2) is
            // 1; with 1 row, min(1, 0) is 0.
            list.getChildAt(Math.min(1, list.getChildCount() - 1)).performClick();
            // Ten rounds give 200 ms of real time and 500 ms of looper time for the next level's
            // list to load.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getStringExtra("local1"));
    }

    @Test
    public void regionPickedAfterARotationKeepsTheUpperLevelsName() throws InterruptedException {
        ActivityController<SearchRegionActivity> controller = Robolectric.buildActivity(SearchRegionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchRegionActivity.class).putExtra("from", "아파트")).setup();
        tapRegion(controller.get(), "서울시");
        // recreate() destroys the activity and builds a new instance as a rotation does. The
        // second tap must therefore go to the returned activity, not to the old one.
        SearchRegionActivity activity = controller.recreate().get();
        tapRegion(activity, "서울시 전체");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The whole-city row of the level below must still report the upper level's name chosen
        // before the rotation.
        assertEquals("서울시", shadowOf(activity).getResultIntent().getStringExtra("local1"));
    }

    /** Waits for the region list to show the name, then taps it. */
    private static void tapRegion(Activity activity, String name) throws InterruptedException {
        waitFor(() -> regionRow(activity, name) != null);
        regionRow(activity, name).performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Scans only the rows currently laid out as RecyclerView children, matching text1 exactly. It
     * returns null when no shown list exists or no row carries the name.
     */
    private static View regionRow(Activity activity, String name) {
        RecyclerView list = findList(activity.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text1);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Markers whose icon is a loaded image (fromBitmap), not the transparent resource they start with. */
    private static long markerIcons(GoogleMap map) {
        try {
            java.lang.reflect.Method markers = GoogleMap.class.getDeclaredMethod("markers");
            markers.setAccessible(true);
            java.lang.reflect.Field bitmap = com.google.android.gms.maps.model.BitmapDescriptor.class.getDeclaredField("bitmap");
            bitmap.setAccessible(true);
            long n = 0;
            for (Marker m : (java.util.List<Marker>) markers.invoke(map)) {
                if (m.getIcon() != null && bitmap.get(m.getIcon()) != null) n++;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView for which isShown
     * holds. isShown also requires every ancestor to be visible, so lists inside hidden pages are
     * passed over.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void stationRowReusedForAStationWithoutLinesShowsThatStationsService() throws InterruptedException {
        SearchRegionActivity activity = start(SearchRegionActivity.class, new Intent().putExtra("from", "아파트"));
        View page = null;
        // If several SubwayFragment instances are attached, the last one in the list is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubwayFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_search)).setText("역");
        ListView items = (ListView) page.findViewById(R.id.items);
        // At least two results are needed, because positions 0 and 1 are both used below.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
        BaseAdapter adapter = (BaseAdapter) items.getAdapter();

        View row = adapter.getView(0, null, items); // 신림역, no apartment service
        assertEquals(View.VISIBLE, row.findViewById(R.id.no_service).getVisibility());
        ((Subway) adapter.getItem(1)).lines = null; // 역삼역, served, listed without its lines
        // The row built for position 0 is passed back as convertView, so the adapter must reset
        // no_service on a reused row. It must do so even though the item's lines are null.
        row = adapter.getView(1, row, items);

        assertEquals(View.GONE, row.findViewById(R.id.no_service).getVisibility());
    }

    @Test
    public void subwayStationTypedAndPickedIsReturned() throws InterruptedException {
        SearchSubwayActivity activity = start(SearchSubwayActivity.class, new Intent().putExtra("title", "지하철역 선택"));
        ((EditText) activity.findViewById(R.id.txt_subway)).setText("역삼");
        ListView items = (ListView) activity.findViewById(R.id.items);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);

        // A click on position 0 with no view and id 0 is enough for the list's item-click listener
        // to pick the first station.
        items.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked station comes back as the serializable "subway" extra of the result intent.
        Subway picked = (Subway) shadowOf(activity).getResultIntent().getSerializableExtra("subway");
        assertEquals("역삼역", picked.name);
    }
}
