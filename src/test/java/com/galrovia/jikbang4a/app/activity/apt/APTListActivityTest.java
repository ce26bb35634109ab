/*
 * Tests the complex list and its surrounding screens: a list for map bounds or for a station, its
 * rows, the filter bar popups, the unit menu, and the favourite and recent lists. Before each
 * test, remote config is fetched and the test waits for a known key, because the row layout's
 * variant comes from it. openArea builds the list for fixed bounds and returns once the adapter
 * has data. firstComplexRow picks the first adapter position holding an APTData, since the adapter
 * can also return items of other types. Filter choices are read back from APTFilterDAO, and
 * favourite and recent entries from AptDanjiDAO, rather than from the widgets.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.APTData;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.view.APTSelectBarView;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/** Finding complexes: the list of a map area or a station, the filter bar, recent and favourite complexes. */
@RunWith(RobolectricTestRunner.class)
public class APTListActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each round, then idles once more
     * to run the callbacks the last round posted. A timeout surfaces in the caller's next
     * assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app fetches remote config at its start (SplashActivity); the list's variant comes from it. */
    @Before
    public void fetchRemoteConfig() throws InterruptedException {
        // The test waits until the key apt_list_string_1st has a non-empty value, which it takes
        // as proof that the fetched values are active. If that never happens, the wait gives up
        // after about 5 s.
        AnalyticsManager.fireBaseRemoteConfigFetch();
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("apt_list_string_1st").isEmpty());
    }

    private static APTListActivity openArea() throws InterruptedException {
        // The bounds run from a south-west corner at 37.48, 127.03 to a north-east corner at
        // 37.51, 127.07. The from extra is passed as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTListActivity.class)
                .putExtra("bounds", new LatLngBounds(new LatLng(37.48, 127.03), new LatLng(37.51, 127.07)))
                .putExtra("from", "지역");
        APTListActivity activity = Robolectric.buildActivity(APTListActivity.class, intent).setup().get();
        // The activity is returned once the data has arrived or after about 5 s, whichever comes
        // first.
        waitFor(() -> activity.adapter.getListData() != null);
        return activity;
    }

    /**
     * Scans the positions in order and returns the first one holding an APTData. An adapter with
     * none fails the test with a message, instead of returning an invalid position.
     */
    private static int firstComplexRow(APTListActivity activity) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (activity.adapter.getItem(i) instanceof APTData) return i;
        }
        throw new AssertionError("no complex listed");
    }

    @Test
    public void areaListOpensTheTappedComplex() throws InterruptedException {
        APTListActivity activity = openArea();
        // The area holds 3 complexes in all, split between the filtered and the unfiltered group.
        assertEquals(3, activity.adapter.getListData().getFiltered().size() + activity.adapter.getListData().getUnfiltered().size());

        int row = firstComplexRow(activity);
        APTData data = (APTData) activity.adapter.getItem(row);
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list_view)).getWrappedList();
        // The row number is passed as both position and id, with a null view, as a tap on that row
        // would.
        list.performItemClick(null, row, row);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped complex's id is passed on as area_danji_id.
        assertEquals(data.getId().intValue(), next.getIntExtra("area_danji_id", 0));
    }

    @Test
    public void areaListOpensBeforeRemoteConfigHasBroughtAnyValue() throws InterruptedException {
        // As on a first start: nothing fetched and activated yet, and no default for the list variant.
        ReflectionHelpers.<Map<String, String>>getField(FirebaseRemoteConfig.getInstance(), "active").clear();
        // The active values are cleared and the defaults set to an empty map, so the variant key
        // has neither a fetched nor a default value.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());

        APTListActivity activity = openArea();
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list_view)).getWrappedList();

        // A row must still be built, and must not be null, when the variant key has no value.
        assertNotNull(activity.adapter.getView(firstComplexRow(activity), null, list));
    }

    @Test
    public void complexRowTellsItsTradeCount() throws InterruptedException {
        APTListActivity activity = openArea();
        int row = firstComplexRow(activity);
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list_view)).getWrappedList();

        // Passing a null convertView makes the adapter inflate and bind a fresh row.
        View shown = activity.adapter.getView(row, null, list);

        // The count of 8 comes from the complex's data, shown in the row's transaction-count view.
        assertEquals("실거래 8건", ((TextView) shown.findViewById(R.id.txt_transaction_count)).getText().toString());
    }

    @Test
    public void filterBarChangesTheDealTypeAndTheListReloadsThenTheBuiltYear() throws InterruptedException {
        APTListActivity activity = openArea();
        APTFilterBarView bar = (APTFilterBarView) activity.findViewById(R.id.filterBarView);
        // The current data object is kept so that a reload can be detected by identity: a new
        // object means the list was fetched again.
        Object before = activity.adapter.getListData();

        bar.findViewById(R.id.btn_filter_dealtype).performClick();
        // The latest popup is the deal-type menu just opened by the button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_rent).performClick();
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Waits until the adapter holds a different data object than before the change.
        waitFor(() -> activity.adapter.getListData() != before);

        // The chosen deal type must be saved as RENT, and the menu must have closed on confirm.
        assertEquals(APTFilter.DealType.RENT, APTFilterDAO.find().getDealType());
        assertFalse(popup.isShowing());
        assertTrue(activity.adapter.getListData() != before);

        // the price menu under 전월세 opens with its deposit and monthly fee bars
        bar.findViewById(R.id.btn_filter_price).performClick();
        // The popup is read again after the click, because each filter button opens its own popup.
        PopupWindow price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(price.isShowing());
        assertNotNull(price.getContentView().findViewById(R.id.range_rent_monthly_fee));
        // 보증금만 (monthly fee 0..0) lists the complexes with 전세 listings
        Object rentList = activity.adapter.getListData();
        ((CheckBox) price.getContentView().findViewById(R.id.btn_deposit_only)).setChecked(true);
        // Confirming triggers a reload, which is awaited in the same way by comparing the data
        // object.
        price.getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> activity.adapter.getListData() != rentList);
        // All 3 complexes stay in the filtered group when only deposits are kept.
        assertEquals(3, activity.adapter.getListData().getFiltered().size());

        bar.findViewById(R.id.btn_filter_property).performClick(); // 준공년도·세대수
        // The variable is reused for the built-year popup that this click opens.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((APTSelectBarView) popup.getContentView().findViewById(R.id.selectbar_built_date)).getButtons().get(1).performClick();
        // The button tapped just before is at index 1 of the built-year bar. Confirming saves that
        // index, so the stored built year is 1.
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, APTFilterDAO.find().getBuiltYear());
    }

    @Test
    public void builtYearBarsButtonRowIsRed() throws InterruptedException {
        APTListActivity activity = openArea();
        activity.findViewById(R.id.filterBarView).findViewById(R.id.btn_filter_property).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        APTSelectBarView builtYear = (APTSelectBarView) popup.getContentView().findViewById(R.id.selectbar_built_date);

        // The bar's button row must have a plain ColorDrawable background whose colour equals
        // R.color.red resolved for this activity.
        assertEquals(ContextCompat.getColor(activity, R.color.red),
                ((ColorDrawable) builtYear.getButtonsLayout().getBackground()).getColor());
    }

    @Test
    public void unitMenuSwitchesTheListToPyeong() throws InterruptedException {
        APTListActivity activity = openArea();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        // The menu handler is called directly with the change item from the toolbar's menu.
        activity.onMenuItemClick(toolbar.getMenu().findItem(R.id.change));

        // After the switch the adapter no longer uses meters, and a freshly built row must show
        // the size in the pyeong unit followed by a tilde.
        assertFalse(activity.adapter.isUnitMeter());
        int row = firstComplexRow(activity);
        View rowView = activity.adapter.getView(row, null, ((StickyListHeadersListView) activity.findViewById(R.id.list_view)).getWrappedList());
        assertTrue(((TextView) rowView.findViewById(R.id.txt_size)).getText().toString().endsWith("평~"));
    }

    @Test
    public void stationSearchListsTheComplexesNearTheStation() throws InterruptedException {
        // Typing into the search box starts a station lookup whose results fill the list
        // asynchronously, so the next step waits for them.
        APTMainSearchBySubwayActivity search = Robolectric.setupActivity(APTMainSearchBySubwayActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("대치");
        ListView stations = (ListView) search.findViewById(R.id.items);
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() > 0);
        // Tapping the first station must start the complex list for it.
        shadowOf(stations).performItemClick(0);

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(APTListActivity.class.getName(), next.getComponent().getClassName());
        // The list is built from the captured intent and waits for its own data load.
        APTListActivity list = Robolectric.buildActivity(APTListActivity.class, next).setup().get();
        waitFor(() -> list.adapter.getListData() != null);
        // The toolbar title must start with the expected station text. At least one complex must
        // come back in the filtered group.
        assertTrue(String.valueOf(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()).startsWith("대치역 15분"));
        assertTrue(list.adapter.getListData().getFiltered().size() > 0);
    }

    @Test
    public void zzimFromTheListShowsInFavouritesAndViewedInRecent() throws InterruptedException {
        APTListActivity activity = openArea();
        int row = firstComplexRow(activity);
        APTData data = (APTData) activity.adapter.getItem(row);
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list_view)).getWrappedList();
        // the heart on the row's photo, tapped where it shows
        View heart = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btn_zzim);
        // row minus the first visible position turns the adapter position into a child index. The
        // touch goes to the heart's parent, at the heart's centre in the parent's coordinates from
        // getX/getY. DOWN and UP use the same time stamp.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) heart.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    heart.getX() + heart.getWidth() / 2f, heart.getY() + heart.getHeight() / 2f, 0));
        }
        // The idle runs the click handling, which saves the favourite.
        shadowOf(Looper.getMainLooper()).idle();
        // This is called with the complex's id and true, after which the recent list below must
        // hold exactly one entry.
        AptDanjiDAO.view(data.getId().intValue(), true);

        APTZzimListActivity zzims = Robolectric.setupActivity(APTZzimListActivity.class);
        ListView zzimList = ((StickyListHeadersListView) zzims.findViewById(R.id.listview)).getWrappedList();
        // Exactly one favourite must be listed, the complex whose heart was tapped.
        assertEquals(1, zzimList.getAdapter().getCount());
        APTRecentListActivity recent = Robolectric.setupActivity(APTRecentListActivity.class);
        ListView recentList = ((StickyListHeadersListView) recent.findViewById(R.id.listview)).getWrappedList();
        // The recent list must also hold exactly one entry.
        assertEquals(1, recentList.getAdapter().getCount());
    }
}
