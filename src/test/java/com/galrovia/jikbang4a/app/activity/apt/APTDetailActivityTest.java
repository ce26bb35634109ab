/*
 * Checks a complex's detail screen and the screens it opens, under Robolectric against the data
 * StandInServer.shared() serves. Most tests go through open(), which builds the page for complex 1
 * and waits for its sections. They then use section() to reach one section by adapter position: 1
 * price, 2 sales, 4 area, 5 quick menu, 7 facilities, 8 basic info, 9 photos. Every asynchronous
 * step is awaited with waitFor. The first test instead enters through the area list, which needs a
 * Remote Config fetch first; the rest cover the photo list, the more-info text, the intro dialog,
 * the price charts and the location row.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.detail.APTDetailQuotationItem;
import com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailLocationHolder;
import com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailLocationItem;
import com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailQuotationChartFull;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity;
import com.galrovia.jikbang4a.app.models.APTData;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.altatec.apis.model.PropAptsIdResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/** A complex's page: the detail screen with its sections, its photo list, the more-info text and the intro layer. */
@RunWith(RobolectricTestRunner.class)
public class APTDetailActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the class; the complexes, prices and VR file asserted below are what it
        // serves.
        StandInServer.shared();
    }

    /**
     * Up to 100 rounds of a 50 ms sleep followed by running due main-looper tasks, about 5 seconds
     * at most. It does not fail on timeout; the next assertion does. One final idle runs either
     * way, so work posted alongside the awaited change also finishes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns once the sections adapter has at least one item; individual sections may still be
     * unbound.
     */
    private static APTDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTDetailActivity.class).putExtra("area_danji_id", 1);
        APTDetailActivity activity = Robolectric.buildActivity(APTDetailActivity.class, intent).setup().get();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        waitFor(() -> sections.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View section(RecyclerView sections, int position) throws InterruptedException {
        // Scrolling first lets the RecyclerView bind a holder for a position that is off screen.
        // If no holder appears within waitFor's limit, the return line throws a
        // NullPointerException.
        sections.scrollToPosition(position);
        waitFor(() -> sections.findViewHolderForAdapterPosition(position) != null);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Activity.isFinishing as the platform keeps it. */
    static boolean finished(android.app.Activity activity) {
        try {
            // Reads the private flag that finish() sets. Any reflection failure becomes an
            // AssertionError, so the test fails instead of passing silently.
            java.lang.reflect.Field f = android.app.Activity.class.getDeclaredField("mFinished");
            f.setAccessible(true);
            return f.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pageIsFilledFromTheServerAndZzimToggles() throws InterruptedException {
        // the area's list stores the tapped complex and opens its page
        AnalyticsManager.fireBaseRemoteConfigFetch();
        // The area list reads its texts from Remote Config, so this key must be filled before the
        // list is built.
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("apt_list_string_1st").isEmpty());
        Intent area = new Intent(RuntimeEnvironment.getApplication(), APTListActivity.class)
                .putExtra("bounds", new LatLngBounds(new LatLng(37.49, 127.06), new LatLng(37.50, 127.065)));
        APTListActivity list = Robolectric.buildActivity(APTListActivity.class, area).setup().get();
        waitFor(() -> list.adapter.getListData() != null);
        // If the first row is not an APTData, the complex at position 1 is tapped instead; the
        // chosen row is passed as both position and id.
        int row = list.adapter.getItem(0) instanceof APTData ? 0 : 1;
        ((StickyListHeadersListView) list.findViewById(R.id.list_view)).getWrappedList().performItemClick(null, row, row);
        // Waiting until complex 1 is stored lets the started intent be read right after.
        waitFor(() -> AptDanjiDAO.findById(1) != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        APTDetailActivity activity = Robolectric.buildActivity(APTDetailActivity.class, intent).setup().get();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        waitFor(() -> sections.getAdapter().getItemCount() > 0);
        TextView name = (TextView) activity.findViewById(R.id.item_apt_detail_main_text_apt_name);
        assertEquals("래미안대치팰리스", name.getText().toString());
        // the top image, the trades' floors, the basic info and the photo grid
        ImageView top = (ImageView) activity.findViewById(R.id.atp_detail_background_image);
        // The top image loads asynchronously, so it is awaited before the check.
        waitFor(() -> top.getDrawable() != null);
        assertNotNull(top.getDrawable());
        View sale = section(sections, 2);
        // Unfolding the sale heading creates its trade rows, whose description carries the floor.
        sale.findViewById(R.id.header_detail_drawer).performClick();
        waitFor(() -> sale.findViewById(R.id.desc_text) != null);
        assertTrue(((TextView) sale.findViewById(R.id.desc_text)).getText().toString().endsWith(" · 8층"));
        // the complex's facilities are marked, the others not
        View facilities = section(sections, 7);
        assertTrue(facilities.findViewById(R.id.item_apt_detail_convenience_icon_mart).isSelected());
        assertFalse(facilities.findViewById(R.id.item_apt_detail_convenience_icon_golf).isSelected());
        // Only the numbers are matched, so labels or units around them do not affect the check.
        assertTrue(((TextView) section(sections, 8).findViewById(R.id.item_apt_detail_info_modification_units)).getText().toString().contains("13"));
        assertTrue(((TextView) section(sections, 8).findViewById(R.id.item_apt_detail_info_modification_parking)).getText().toString().contains("2412"));
        View grid = section(sections, 9).findViewById(R.id.item_apt_detail_view_photo_list);
        // The grid has a nonzero height only after layout.
        waitFor(() -> grid.getHeight() > 0);
        assertTrue(grid.getHeight() > 0);

        MenuItem zzim = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.zzim);
        // Calling onMenuItemClick directly flips both the menu check and the stored zzim flag, and
        // the second call must undo both.
        activity.onMenuItemClick(zzim);
        assertTrue(zzim.isChecked());
        assertTrue(AptDanjiDAO.findById(1).isZzim());
        activity.onMenuItemClick(zzim);
        assertFalse(zzim.isChecked());
        assertFalse(AptDanjiDAO.findById(1).isZzim());
    }

    @Test
    public void saleHeadingUnfoldsAndFoldsItsTrades() throws InterruptedException {
        APTDetailActivity activity = open();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        View sale = section(sections, 2);
        RecyclerView rows = (RecyclerView) sale.findViewById(R.id.list);
        View heading = sale.findViewById(R.id.header_detail_drawer);
        // The sale section starts folded.
        assertEquals(View.GONE, rows.getVisibility());

        heading.performClick();
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Complex 1 has four trade rows in this section.
        assertEquals(4, rows.getChildCount());

        // Folding takes effect at once, with no wait.
        heading.performClick();
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void vrButtonOpensTheComplexsVrVideo() throws InterruptedException, IOException {
        APTDetailActivity activity = open();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        sections.scrollToPosition(5);
        waitFor(() -> sections.findViewHolderForAdapterPosition(5) != null);

        // The 360 button opens a dialog rather than the player, and the click on btn_2 in that
        // dialog is what starts the VR screen.
        sections.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.apt_detail_quick_menu_360).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();

        Intent vr = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTVRActivity.class.getName(), vr.getComponent().getClassName());
        assertTrue(vr.getStringExtra("url").endsWith("/static/vr/danji-1.mp4"));
        // Opens a real HTTP connection to the url, so the server must answer 200 for the video
        // path.
        assertEquals(200, ((HttpURLConnection) new URL(vr.getStringExtra("url")).openConnection()).getResponseCode());
    }

    @Test
    public void complexWithoutVrOffersNoVrButton() throws InterruptedException {
        // Complex 2 has no VR, unlike complex 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTDetailActivity.class).putExtra("area_danji_id", 2);
        APTDetailActivity activity = Robolectric.buildActivity(APTDetailActivity.class, intent).setup().get();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        waitFor(() -> sections.getAdapter().getItemCount() > 0);

        View quickMenu = section(sections, 5);
        assertEquals(View.VISIBLE, quickMenu.findViewById(R.id.apt_detail_quick_menu_danji).getVisibility());
        // The quick menu stays; only its 360 entry is set to GONE, so it takes no space.
        assertEquals(View.GONE, quickMenu.findViewById(R.id.apt_detail_quick_menu_360).getVisibility());
    }

    @Test
    public void moreUnderThePhotosExpandsTheDescription() throws InterruptedException {
        APTDetailActivity activity = open();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        View photos = section(sections, 9);

        photos.findViewById(R.id.detail_desc_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Expanding raises the description's line limit to 100, and the same click must not open
        // another screen.
        assertEquals(100, ((TextView) photos.findViewById(R.id.item_apt_detail_view_desc)).getMaxLines());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void areaSectionOpensTheFloorPlans() throws InterruptedException {
        APTDetailActivity activity = open();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        sections.scrollToPosition(4);
        waitFor(() -> sections.findViewHolderForAdapterPosition(4) != null);

        sections.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_apt_detail_area_info_more_views).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTFloorPlansListActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen's complex id is passed to the floor plans under apt_id.
        assertEquals(1, next.getIntExtra("apt_id", 0));
    }

    @Test
    public void photoListShowsTheComplexsPhotos() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AptDetailViewListActivity.class).putExtra("aptId", 1);
        AptDetailViewListActivity activity = Robolectric.buildActivity(AptDetailViewListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds more than one row, then expects the full count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        // the description, six photos, the zzim row
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void moreInfoShowsTheTextAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTDetailMoreInfoActivity.class)
                .putExtra("text", "강남구 대치동의 1608세대 단지").putExtra("quotation", true);
        APTDetailMoreInfoActivity activity = Robolectric.buildActivity(APTDetailMoreInfoActivity.class, intent).setup().get();
        assertEquals("강남구 대치동의 1608세대 단지", activity.contentText.getText().toString());
        // With quotation set to true, the quotation mark is shown.
        assertEquals(View.VISIBLE, activity.quotationMark.getVisibility());

        activity.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button finishes the screen, and finished() checks the platform flag directly.
        assertTrue(finished(activity));
    }

    @Test
    public void introShowsOnceUntilClosed() {
        // A built activity serves only as the dialog's host here.
        APTDetailMoreInfoActivity activity = Robolectric.setupActivity(APTDetailMoreInfoActivity.class);
        APTIntroDialog intro = new APTIntroDialog(activity);
        intro.show(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isShowing());

        intro.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(intro.isShowing());
        // A fresh dialog stays hidden after the first one was closed, so the closed state is kept
        // outside the dialog instance.
        APTIntroDialog again = new APTIntroDialog(activity);
        again.show(false);
        assertFalse(again.isShowing());
    }

    @Test
    public void priceSectionShowsThePricePerSizeAndOpensTheFullChart() throws InterruptedException {
        APTDetailActivity activity = open();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.apt_detail_recycler_view);
        View quotation = section(sections, 1);
        // 255,000만 in the last month over 34.0 평
        assertEquals("7,500만", ((TextView) quotation.findViewById(R.id.txt_sale_price)).getText().toString());

        quotation.findViewById(R.id.rotate_chart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(AptDetailQuotationChartFull.class.getName(), full.getComponent().getClassName());
        // The price text is handed to the full chart as an extra.
        assertEquals("7,500만", full.getStringExtra("sale_price"));
        AptDetailQuotationChartFull chart = Robolectric.buildActivity(AptDetailQuotationChartFull.class, full).setup().get();
        assertEquals("7,500만", ((TextView) chart.findViewById(R.id.txt_sale_price)).getText().toString());
        // The chart must be laid out with room to draw.
        assertTrue(chart.findViewById(R.id.chart).getHeight() > 0);
        // the chart's unit is 만원/㎡: the last month's 255,000만 over 112.4 ㎡
        LineChart line = (LineChart) chart.findViewById(R.id.chart);
        waitFor(() -> line.getData() != null);
        List<Entry> sales = line.getData().getDataSets().get(0).getYVals();
        // 255,000 / 112.4 ≈ 2,268.7, which is within the 0.5 tolerance of 2269; the last entry of
        // the first data set is the latest month.
        assertEquals(2269, sales.get(sales.size() - 1).getVal(), 0.5);
    }

    @Test
    public void fullChartKeepsTheTwoYearsItLoaded() throws InterruptedException {
        // Empty change data are passed for both sale and rent, so the chart here loads without the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AptDetailQuotationChartFull.class).putExtra("apt_id", 1)
                .putExtra("sale_price_changed", new APTDetailQuotationItem.AptPriceChangeData())
                .putExtra("rent_price_changed", new APTDetailQuotationItem.AptPriceChangeData());
        AptDetailQuotationChartFull chart = Robolectric.buildActivity(AptDetailQuotationChartFull.class, intent).setup().get();
        LineChart line = (LineChart) chart.findViewById(R.id.chart);
        waitFor(() -> line.getData() != null);
        // One more idle lets the spinner's selection settle after the data has arrived.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("24개월", ((Spinner) chart.findViewById(R.id.monthSpinner)).getSelectedItem());
        // The default period of 24 months gives one x value per month.
        assertEquals(24, line.getData().getXValCount());
    }

    // issue 45: v1screens

    @Test
    public void locationOfAComplexWithNoMapOrCoordinatesShowsItsAddress() throws InterruptedException {
        // A detached row inflated in the detail screen's context with no parent, so it is bound
        // without any RecyclerView.
        View row = LayoutInflater.from(open()).inflate(R.layout.item_apt_detail_location, null);
        // Only the address is set: the complex has no map or coordinates.
        PropAptsIdResult complex = new PropAptsIdResult();
        complex.setAddress("서울시 관악구 신림동");

        // Binding at position 0 must still fill in the address.
        new AptDetailLocationHolder(row)
                .onBindView(new AptDetailLocationItem(complex), 0);

        assertEquals("서울시 관악구 신림동", ((TextView) row.findViewById(R.id.item_apt_detail_location_address)).getText().toString());
    }
}
