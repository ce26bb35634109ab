/*
 * Robolectric tests for the user's own lists and agent or region lists: recently seen rooms, zzim
 * rooms, contacted rooms for rewards, an agent's rooms and a region's rooms. Several tests first
 * open the room detail so that ItemDAO records the room, then open a list that reads that record
 * and fills it from the shared server. waitFor polls while running the main looper, start builds a
 * screen from extras, and tapFirst clicks position 0 and returns the started intent. Saved-state
 * bundles, report counts kept by the server and an interceptor added to the shared OkHttp client
 * drive the paging, report and offline cases.
 */
package com.galrovia.jikbang4a.app.activity.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.realm.ContactType;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.squareup.okhttp.Interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Up to 100 rounds of 50 ms sleep and a main-looper run; returns silently on timeout, so the
     * caller's assertion reports it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // Sets the class on the given intent, so callers pass only extras, and runs the screen
        // through setup.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Taps the first row of a sticky list; returns the room id of that row and the intent it started. */
    private static Intent tapFirst(Activity activity, int[] itemId) {
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.listview);
        // Position 0 must be a room row; a header or other row would fail the cast.
        itemId[0] = ((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.id;
        list.getWrappedList().performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row of room 1003 (강남구 역삼동, 3층, 다세대건물). */
    private static void assertRoomRow(View row) {
        // The subtitle is place, comma, two spaces and floor; only the multiplex building mark is
        // visible.
        assertEquals("강남구 역삼동,  3층", ((TextView) row.findViewById(R.id.txt_subtitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.multiplex).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.office).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.apart).getVisibility());
    }

    @Test
    public void aRoomSeenShowsInTheRecentListAndOpensAgain() throws InterruptedException {
        // Opening the detail screen is what stores the room among the viewed rooms.
        start(DetailViewActivity.class, new Intent().putExtra("item_id", 1003));
        // findAllByView(null) is polled until it returns at least one stored view.
        waitFor(() -> ItemDAO.findAllByView(null) != null && !ItemDAO.findAllByView(null).isEmpty());

        ListUserItemsReadActivity recent = start(ListUserItemsReadActivity.class, new Intent());
        waitFor(() -> recent.adapter.getCount() > 0);
        // the row reads the room's floor and shows its one building mark (a 다세대건물)
        assertRoomRow(recent.adapter.getView(0, null, ((StickyListHeadersListView) recent.findViewById(R.id.listview)).getWrappedList()));

        int[] id = new int[1];
        Intent detail = tapFirst(recent, id);
        assertEquals(1003, id[0]);
        assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003, detail.getIntExtra("item_id", 0));
    }

    /** How many reports on a room the server has received. */
    private static long itemReports(StandInServer server) {
        // Reports are read as JSON objects; only those whose kind is "item" are counted.
        return server.reports().stream().filter(r -> "item".equals(r.get("kind").getAsString())).count();
    }

    @Test
    public void aReportFromTheRecentListIsSentWhenOnlyCallsArePermitted() throws Exception {
        StandInServer server = StandInServer.shared();
        // calls are permitted, reading the phone's state is not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        start(DetailViewActivity.class, new Intent().putExtra("item_id", 1003));
        // Waits until room 1003 is stored as viewed, so the recent list has a row.
        waitFor(() -> ItemDAO.findOneViewItemById(1003) != null);
        ListUserItemsReadActivity recent = start(ListUserItemsReadActivity.class, new Intent());
        waitFor(() -> recent.adapter.getCount() > 0);
        // Counted before the report, since the shared server keeps reports from earlier tests.
        long before = itemReports(server);

        recent.onReportButtonClick((ItemsResponse.ItemWrapper) recent.adapter.getItem(0));
        // Cancelling the report dialog still sends a report, so exactly one more must arrive.
        ShadowDialog.getLatestDialog().cancel(); // closed without a choice, which is reported too
        waitFor(() -> itemReports(server) > before);

        assertEquals(before + 1, itemReports(server));
    }

    @Test
    public void roomsOfARegionAreListedAndOpen() throws InterruptedException {
        ListLocalItemsActivity activity = start(ListLocalItemsActivity.class,
                new Intent().putExtra("local1", "서울시").putExtra("local2", "관악구"));
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        assertTrue(list.getCount() > 0);

        int[] id = new int[1];
        Intent detail = tapFirst(activity, id);
        assertEquals(id[0], detail.getIntExtra("item_id", 0));
    }

    @Test
    public void theSearchItemOfAListOpensTheFilterScreen() {
        ListLocalItemsActivity activity = start(ListLocalItemsActivity.class,
                new Intent().putExtra("local1", "서울시").putExtra("local2", "관악구"));

        // Runs the toolbar's search item as a tap would.
        activity.toolbar.getMenu().performIdentifierAction(R.id.search, 0);

        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The filter screen is started for a result with request code 11.
        assertEquals(11, search.requestCode);
    }

    @Test
    public void anAgentsRoomsAreListedUnderTheAgent() throws InterruptedException {
        // user_no selects the agent whose rooms are listed.
        ListUserItemsAdActivity activity = start(ListUserItemsAdActivity.class, new Intent().putExtra("user_no", 501));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Agent lists hold non-room rows too, so the wait is for any room row.
        waitFor(() -> IntStream.range(0, list.getCount())
                .anyMatch(p -> list.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper));

        // On an agent's list the search item is hidden and the agent's title is shown.
        assertFalse(activity.toolbar.getMenu().findItem(R.id.search).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_title).getVisibility());
        int rooms = 0;
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper) {
                // Each room row must belong to agent 501.
                assertEquals(501, ((ItemsResponse.ItemWrapper) list.getItemAtPosition(p)).item.user_no);
                rooms++;
            }
        }
        assertTrue(rooms > 0);
    }

    @Test
    public void aContactedRoomIsListedWithItsServerDetailsAndOpens() throws InterruptedException {
        // The room's page was opened and the agent called (V1 has no screen that records the call: stored here).
        start(DetailViewActivity.class, new Intent().putExtra("item_id", 1003));
        waitFor(() -> ItemDAO.findOneViewItemById(1003) != null);
        // The stored room is taken from the viewed record and saved as a call contact, so the
        // reward list has something to show.
        ItemDAO.saveContact(ItemDAO.findOneViewItemById(1003), ContactType.CALL);

        ListRewardRequestActivity activity = start(ListRewardRequestActivity.class, new Intent());
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.listview);
        // The list first shows the stored record; this waits until the server's details, with a
        // title, have filled row 0.
        waitFor(() -> list.getCount() > 0 && ((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.title != null);
        assertTrue(((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.title != null);
        // the reward list's row too, whose building marks stay hidden until the room shows one
        assertRoomRow(activity.adapter.getView(0, null, list.getWrappedList()));

        int[] id = new int[1];
        Intent detail = tapFirst(activity, id);
        assertEquals(1003, detail.getIntExtra("item_id", 0));
    }

    @Test
    public void theZzimListShowsEachRoomOnceAfterScrollingToItsEnd() throws InterruptedException {
        // the screen comes back with its zzim ids, one of them (1099) a room the server no longer has
        ItemsResponse.SimpleRegion region = new ItemsResponse.SimpleRegion();
        // Three saved ids, 1099 among them, rebuild the list as after the screen's state was
        // saved.
        region.items = new ItemsResponse.SimpleRegion.Item[3];
        int[] zzimIds = {1099, 1004, 1006};
        for (int i = 0; i < zzimIds.length; i++) {
            region.items[i] = new ItemsResponse.SimpleRegion.Item();
            region.items[i].id = zzimIds[i];
        }
        Bundle saved = new Bundle();
        // The region goes in under the key the screen reads its saved state from.
        saved.putSerializable("itemsResponse", region);
        ListUserItemsZzimActivity zzims = Robolectric.buildActivity(ListUserItemsZzimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListUserItemsZzimActivity.class)).setup(saved).get();
        GridView list = (GridView) zzims.findViewById(R.id.listview);
        // More than one row and no load running, so the next load starts from a settled list.
        waitFor(() -> list.getCount() > 1 && !zzims.pagingHandler.isLoading());
        // A second load after the saved ids must not append rooms already shown.
        zzims.pagingHandler.load(); // the end of the list is reached
        waitFor(() -> !zzims.pagingHandler.isLoading());

        List<Integer> ids = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            ids.add(((ItemsResponse.ItemWrapper) list.getItemAtPosition(p)).item.id);
        }
        // The set and the list have the same size only if no id repeats; the message lists the ids
        // when they differ.
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
        // The two rooms the server still has must be shown; nothing is asserted about 1099.
        assertTrue(ids.containsAll(Arrays.asList(1004, 1006)));
    }

    @Test
    public void aContactedRoomStoredEarlierShowsTheServersCurrentDetails() throws InterruptedException {
        ItemsResponse.ItemWrapper room = new ItemsResponse.ItemWrapper();
        room.item = new ItemsResponse.Item();
        room.item.id = 1008;
        // Stored with an old title; the list must show the server's current title for room 1008
        // instead.
        room.item.title = "옛 제목";
        room.item.is_status_close = false;
        room.item.is_realestate = true;
        ItemDAO.saveContact(room, ContactType.CALL);

        ListRewardRequestActivity activity = start(ListRewardRequestActivity.class, new Intent());
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.listview);
        // The row is polled until its title is the server's, not the stored "옛 제목".
        waitFor(() -> "서교동 복층형 풀옵션".equals(((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.title));

        assertEquals(1008, ((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.id);
        assertEquals("서교동 복층형 풀옵션", ((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.title);
    }

    @Test
    public void aContactedRoomWithNoRoomOrBuildingTypeIsListedWithoutMarks() {
        ItemsResponse.ItemWrapper room = new ItemsResponse.ItemWrapper();
        room.item = new ItemsResponse.Item();
        // Room 1099 is stored with no room type or building type set.
        room.item.id = 1099;
        room.item.title = "신축 원룸";
        room.item.is_status_close = false;
        room.item.is_realestate = true;
        ItemDAO.saveContact(room, ContactType.CALL);

        ListRewardRequestActivity activity = start(ListRewardRequestActivity.class, new Intent());
        // The row is bound at once from the stored record, without waiting for the server.
        View row = activity.adapter.getView(0, null, ((StickyListHeadersListView) activity.findViewById(R.id.listview)).getWrappedList());

        assertEquals("신축 원룸", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
        // With no building type set, the multiplex mark stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.multiplex).getVisibility());
    }

    // issue 45: v2screens

    @Test
    public void anAgentsListShowsEachRoomOnceAfterScrollingToItsEnd() throws InterruptedException {
        // the screen comes back with the agent's room ids, one of them (1099) a room the server no longer has
        ItemsResponse.SimpleRegion region = new ItemsResponse.SimpleRegion();
        // The same three saved ids as the zzim test, here for an agent's list of user 501.
        region.items = new ItemsResponse.SimpleRegion.Item[3];
        int[] roomIds = {1099, 1004, 1006};
        for (int i = 0; i < roomIds.length; i++) {
            region.items[i] = new ItemsResponse.SimpleRegion.Item();
            region.items[i].id = roomIds[i];
        }
        Bundle saved = new Bundle();
        saved.putSerializable("itemsResponse", region);
        ListUserItemsAdActivity agent = Robolectric.buildActivity(ListUserItemsAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListUserItemsAdActivity.class).putExtra("user_no", 501))
                .setup(saved).get();
        ListView list = (ListView) agent.findViewById(R.id.listview);
        // Waits for a room row and for no load in progress before forcing another.
        waitFor(() -> IntStream.range(0, list.getCount()).anyMatch(p -> list.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper)
                && !agent.pagingHandler.isLoading());
        // Forcing the next page must not add rooms already in the list.
        agent.pagingHandler.load(); // the end of the list is reached
        waitFor(() -> !agent.pagingHandler.isLoading());

        List<Integer> ids = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof ItemsResponse.ItemWrapper) {
                ids.add(((ItemsResponse.ItemWrapper) list.getItemAtPosition(p)).item.id);
            }
        }
        // Only room rows are compared; other rows are skipped above.
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
        assertTrue(ids.containsAll(Arrays.asList(1004, 1006)));
    }

    // issue 47: screens

    @Test
    public void aRegionListThatCannotReachTheServerSaysSoAndStopsLoading() throws InterruptedException {
        // Every request through the client fails with an IOException before reaching the network.
        Interceptor offline = chain -> {
            throw new IOException("no connectivity");
        };
        // Added to the shared client, so the screen's own requests go through it.
        Helper.getOkHttpClient().interceptors().add(offline);
        try {
            ListLocalItemsActivity activity = start(ListLocalItemsActivity.class,
                    new Intent().putExtra("local1", "서울시").putExtra("local2", "관악구"));
            // The failure is shown as a toast; this waits for it.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", ShadowToast.getTextOfLatestToast());

            // the loading dots no longer move in the title
            String title = String.valueOf(activity.toolbar.getTitle());
            // Sleeps past a second and then runs the looper, so a still-running title update would
            // have changed the title.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(title, String.valueOf(activity.toolbar.getTitle()));
        } finally {
            // Removed in finally so later tests in the class reach the server again even if an
            // assertion fails.
            Helper.getOkHttpClient().interceptors().remove(offline);
        }
    }
}
