/*
 * Robolectric tests of the screens around a room: the zzim popup and the member's zzim list, an
 * agent's page and bookmark, and DetailMapActivity's route dialog. Screens are built with start,
 * which aims a bare intent at the wanted class, and waitFor polls a condition while advancing the
 * main looper's clock, so delayed posts such as popup animations also run. Later screens are built
 * from intents that earlier ones recorded, as the favourites list's map intent feeds
 * DetailMapActivity.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.realm.AgentProfileDAO;
import com.galrovia.jikbang4a.support.Settings;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RoomExtrasTest {

    /** What a test before may have left: its zzim popup playing on a looper since reset. */
    @Before
    public void startAfresh() {
        ReflectionHelpers.setStaticField(ZzimPopupView.class, "isAnimating", false);
    }

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Unlike idle(), idleFor moves the looper clock on 50 ms a round, so delayed tasks come due;
     * after 100 rounds, about five seconds, it returns without error even if done never turned
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * setClass fills in the component on the caller's intent itself, so callers pass a bare new
     * Intent() with only extras; setup() takes the activity through to resumed.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    @Test
    public void zzimOnARoomShowsThePopupAndTheRoomInTheZzimList() throws InterruptedException {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
        DetailViewActivity room = start(DetailViewActivity.class, new Intent().putExtra("item_id", 1002));
        waitFor(() -> room.getItemWrapper() != null);

        room.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);
        waitFor(() -> room.getItemWrapper().item.is_zzim);

        assertTrue(room.getItemWrapper().item.is_zzim);
        // The popup is expected as the last child of frameLayout, the one drawn on top.
        assertTrue(room.frameLayout.getChildAt(room.frameLayout.getChildCount() - 1) instanceof ZzimPopupView);

        ListUserItemsZzimActivity zzims = start(ListUserItemsZzimActivity.class, new Intent());
        GridView list = (GridView) zzims.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertEquals(1002, ((ItemsResponse.ItemWrapper) list.getItemAtPosition(0)).item.id);
    }

    @Test
    public void zzimAfterLeavingARoomWhoseZzimPopupStillPlayedShowsThePopupAgain() throws InterruptedException {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
        // Built through a controller rather than start, so the screen can be taken down by hand
        // later.
        ActivityController<DetailViewActivity> first = Robolectric.buildActivity(DetailViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class).putExtra("item_id", 1005)).setup();
        DetailViewActivity room = first.get();
        waitFor(() -> room.getItemWrapper() != null);
        room.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);
        waitFor(() -> room.getItemWrapper().item.is_zzim);
        // Destroyed in lifecycle order right after the zzim landed, with its popup possibly still
        // playing; the second room then checks that this does not keep its own popup from showing.
        first.pause().stop().destroy();

        DetailViewActivity next = start(DetailViewActivity.class, new Intent().putExtra("item_id", 1007));
        waitFor(() -> next.getItemWrapper() != null);
        next.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);
        waitFor(() -> next.getItemWrapper().item.is_zzim);

        assertTrue(next.frameLayout.getChildAt(next.frameLayout.getChildCount() - 1) instanceof ZzimPopupView);
    }

    @Test
    public void agentPageListsTheAgentsOpenRooms() throws InterruptedException {
        // userNo is passed as a String and agentNo as an int, both naming the same agent.
        AgentDetailActivity agent = start(AgentDetailActivity.class,
                new Intent().putExtra("userNo", "502").putExtra("agentNo", 502));
        // More than one item means the rooms arrived, since the profile row alone counts as one.
        waitFor(() -> agent.mRecyclerView.getAdapter().getItemCount() > 1);

        // the profile, then the agent's 12 open rooms (its closed one is left out)
        assertEquals(13, agent.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bookmarkedAgentIsInTheFavouritesAndItsOfficeShowsOnTheMap() throws InterruptedException {
        AgentDetailActivity agent = start(AgentDetailActivity.class,
                new Intent().putExtra("userNo", "501").putExtra("agentNo", 501));
        TextView title = (TextView) agent.findViewById(R.id.agent_title_text_view);
        // getText returns a CharSequence, so contentEquals compares it to the title without
        // building a String each round.
        waitFor(() -> "신림역공인중개사".contentEquals(title.getText()));
        assertEquals("신림역공인중개사", title.getText().toString());

        agent.toolbar.getMenu().performIdentifierAction(R.id.bookmark, 0);
        // Asserted with no waiting, so the bookmark must be stored by the time the menu action
        // returns.
        assertTrue(AgentProfileDAO.isBookmark("501"));

        ListFavoriteAgentActivity favourites = start(ListFavoriteAgentActivity.class, new Intent());
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.listview);
        // Waits for laid-out child views, not adapter items, because getChildAt(0) below needs a
        // bound row.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.location_btn).performClick();

        Intent map = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DetailMapActivity.class.getName(), map.getComponent().getClassName());
        // The 1e-6 tolerance means the stored latitude must match exactly, not merely be near.
        assertEquals(37.4842, ((LatLng) map.getParcelableExtra("point")).latitude, 1e-6);

        DetailMapActivity detailMap = start(DetailMapActivity.class, map);
        // Idled first so anything the map posted while starting has run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("서울시 관악구 신림동 1422", detailMap.titleTxt.getText().toString());
    }

    // issue 47: screens

    private static DetailMapActivity mapWithLocationGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(DetailMapActivity.class, new Intent().putExtra("point", new LatLng(37.4842, 126.9293)));
    }

    @Test
    public void theRouteDialogShowsWhenTheInfoDialogOpenedWhileTheLocationWasLookedUp() {
        DetailMapActivity map = mapWithLocationGranted();
        map.onRouteClick(map.routeView); // the location is looked up
        map.contextTxt.performClick(); // meanwhile the info dialog opens
        shadowOf(Looper.getMainLooper()).idle();

        // After idling, the latest dialog is the route dialog; its ok button must start an
        // activity whose data URI has host route and must close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("route", shadowOf(map).getNextStartedActivity().getData().getHost());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRouteDialogIsNotShownAfterTheScreenWasLeft() {
        DetailMapActivity map = mapWithLocationGranted();
        map.onRouteClick(map.routeView); // the location is looked up
        map.onBackPressed();
        // The idle runs after onBackPressed, so the lookup completes only once the screen is being
        // left, and no dialog may appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
