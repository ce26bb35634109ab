/*
 * Robolectric tests for the sectioned room lists (rooms near a station, rooms of an officetel
 * building, officetel rooms of a map box), all built on SectionListActivity and filled from the
 * shared server. open builds a screen and polls until its adapter holds rows; tapFirstRoom skips
 * non-room rows, clicks the first room and records its id through a one-slot array. Other tests
 * feed a room back as a detail screen's result, or replace the section layout and reuse a header
 * or row view to check that recycled views are rebound.
 */
package com.galrovia.jikbang4a.app.activity.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;

import java.io.IOException;

import org.apache.commons.lang3.SerializationUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SectionListsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * The intent's class is set here so callers pass only extras; up to 100 rounds of 50 ms sleep
     * and a looper run, returning even when nothing has loaded.
     */
    private static <T extends SectionListActivity> T open(Class<T> c, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Taps the first room of the list; returns the intent it starts. */
    private static Intent tapFirstRoom(SectionListActivity activity, int[] itemId) {
        // Sections can hold header or other rows, so only ItemsResponse.ItemWrapper positions
        // count as rooms.
        for (int p = 0; p < activity.listView.getCount(); p++) {
            if (activity.listView.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper) {
                // The room id goes out through itemId[0], since the method's return value is the
                // started intent.
                itemId[0] = ((ItemsResponse.ItemWrapper) activity.listView.getItemAtPosition(p)).item.id;
                activity.listView.getWrappedList().performItemClick(null, p, 0);
                break;
            }
        }
        // If no room row exists nothing is clicked and itemId[0] keeps its value.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void roomsNearAStationAreListedAndOpen() throws InterruptedException {
        ListItemsAdActivity activity = open(ListItemsAdActivity.class,
                new Intent().putExtra("name", "역삼역").putExtra("ad_id", 9002).putExtra("radius", 1.0f));
        assertTrue(activity.adapter.getCount() > 0);
        activity.loadingThread.join(); // the real title stays once everything posted has run
        shadowOf(Looper.getMainLooper()).idle();
        // The title is expected to begin with the station name and a space.
        assertTrue(activity.toolbar.getTitle().toString(), activity.toolbar.getTitle().toString().startsWith("역삼역 "));

        int[] id = new int[1];
        Intent detail = tapFirstRoom(activity, id);
        assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id[0], detail.getIntExtra("item_id", 0));
        // The route extra is keyed by EntryRoute's simple class name; near-station rooms report
        // ITEMS_AD.
        assertEquals(EntryRoute.ITEMS_AD, detail.getSerializableExtra(EntryRoute.class.getSimpleName()));
    }

    @Test
    public void theZzimSetOrClearedOnARoomsPageShowsInTheList() throws InterruptedException {
        ListItemsAdActivity activity = open(ListItemsAdActivity.class,
                new Intent().putExtra("name", "역삼역").putExtra("ad_id", 9002).putExtra("radius", 1.0f));
        // Saved first, then cleared, so both directions of the update reach the row.
        for (boolean zzim : new boolean[]{true, false}) {
            int[] id = new int[1];
            Intent detail = tapFirstRoom(activity, id);
            ItemsResponse.ItemWrapper row = null;
            // The loop has no upper bound: it relies on at least one room row, which open's
            // earlier assertions in other tests have shown.
            for (int p = 0; row == null; p++) {
                if (activity.listView.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper) {
                    row = (ItemsResponse.ItemWrapper) activity.listView.getItemAtPosition(p);
                }
            }
            // the room's page sends back its item, saved or no longer saved
            ItemsResponse.ItemWrapper returned = SerializationUtils.clone(row);
            returned.item.is_zzim = zzim;
            shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("item", returned));

            // row is the list's own object, so this checks the result was applied to it and not
            // merely kept as the copy.
            assertEquals(zzim, row.item.is_zzim);
        }
    }

    @Test
    public void aReusedHeaderOfASectionWithoutATitleShowsNoTitle() throws InterruptedException {
        ListItemsAdActivity activity = open(ListItemsAdActivity.class,
                new Intent().putExtra("name", "역삼역").putExtra("ad_id", 9002).putExtra("radius", 1.0f));
        activity.loadingThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // One titled section of one row followed by an untitled one holding the rest, so the two
        // together still cover every adapter row.
        SectionListItemResponse.Section titled = new SectionListItemResponse.Section();
        titled.setTitle("추천 매물");
        titled.setItemCount(1);
        SectionListItemResponse.Section untitled = new SectionListItemResponse.Section();
        untitled.setItemCount(activity.adapter.getCount() - 1);
        activity.adapter.setSectionData(new SectionListItemResponse.Section[]{titled, untitled});

        ViewGroup list = activity.listView.getWrappedList();
        // Header 1 is bound into the view made for header 0, so it must clear "추천 매물" rather than
        // keep it.
        View header = activity.adapter.getHeaderView(1, activity.adapter.getHeaderView(0, null, list), list);
        assertEquals("", ((TextView) header.findViewById(R.id.item_section_header_text)).getText().toString());
    }

    @Test
    public void aReusedVipRowOfARoomWithoutPhotosShowsNoEarlierPhoto() throws InterruptedException {
        ListItemsAdActivity activity = open(ListItemsAdActivity.class,
                new Intent().putExtra("name", "역삼역").putExtra("ad_id", 9002).putExtra("radius", 1.0f));
        activity.loadingThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        SectionListItemResponse.Section vip = new SectionListItemResponse.Section();
        // Every row becomes a premium VIP row, so positions 0 and 1 share the VIP layout and one
        // view can be reused between them.
        vip.setType("premium_vip");
        vip.setItemCount(activity.adapter.getCount());
        activity.adapter.setSectionData(new SectionListItemResponse.Section[]{vip});
        ((ItemsResponse.ItemWrapper) activity.adapter.getItem(1)).item.images = null;

        ViewGroup list = activity.listView.getWrappedList();
        View row = activity.adapter.getView(0, null, list);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.item_premium_vip_thumbnail);
        // The thumbnail loads asynchronously; this polls until room 0's bitmap is shown.
        for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        // Rebinding the same row for the photoless room must drop room 0's bitmap.
        activity.adapter.getView(1, row, list);
        assertFalse(thumbnail.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void roomsOfAnOfficetelBuildingAreListedAndOpen() throws InterruptedException {
        ListOfficetelBuildingActivity activity = open(ListOfficetelBuildingActivity.class,
                new Intent().putExtra("building_id", 301).putExtra("name", "역삼 센트럴 오피스텔"));
        assertTrue(activity.adapter.getCount() > 0);

        Intent detail = tapFirstRoom(activity, new int[1]);
        // Rooms opened from a building list report OFFICETELS_AD as their route.
        assertEquals(EntryRoute.OFFICETELS_AD, detail.getSerializableExtra(EntryRoute.class.getSimpleName()));
    }

    @Test
    public void officetelRoomsOfTheMapAreaAreListedAndOpen() throws InterruptedException {
        ListOfficetelItemsActivity activity = open(ListOfficetelItemsActivity.class, new Intent()
                .putExtra("lat_south", 37.40).putExtra("lat_north", 37.60)
                .putExtra("lng_west", 126.80).putExtra("lng_east", 127.10));
        assertTrue(activity.adapter.getCount() > 0);

        int[] id = new int[1];
        Intent detail = tapFirstRoom(activity, id);
        assertEquals(id[0], detail.getIntExtra("item_id", 0));
        // Officetel rooms of a map box report OFFICETELS, unlike the building list's
        // OFFICETELS_AD.
        assertEquals(EntryRoute.OFFICETELS, detail.getSerializableExtra(EntryRoute.class.getSimpleName()));
    }
}
