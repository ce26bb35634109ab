/*
 * Robolectric tests of MainActivity, the home screen: news and banners from the server, the
 * apartments tab, the drawer's links, the subway search and a member's zzims. Content arrives over
 * the network, so tests poll with short sleeps and timed looper idles until a view or adapter
 * fills; waitForText does this for any view showing a given text. Multi-screen flows are chained
 * by hand: the next intent is read from a shadow, the next activity is built from it, and its
 * result is handed back with receiveResult.
 */
package com.galrovia.jikbang4a.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.design.widget.NavigationView;

import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.activity.common.BannerActivity;
import com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity;
import com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity;
import com.galrovia.jikbang4a.app.activity.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * What a test before may have left: ButterKnife taking no click until the looper has run its
     * re-enable, and the app's request queue holding that test's context (and sign-in).
     */
    @Before
    public void startAfresh() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(NetworkClient.class, "instance", null);
    }

    /** finish() was called. */
    private static boolean finished(android.app.Activity activity) {
        return ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing");
    }

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Each of up to 200 rounds sleeps 20 ms and advances the main looper by 50 ms, about four
     * seconds of real time in all, then searches the whole window.
     */
    private static View waitForText(MainActivity activity, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // findViewsWithText adds every view whose text contains the given string, ignoring
            // case, and the loop ends on the first round with a hit.
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // Null means no view showed the text in time; otherwise the first match is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void roomsHomeShowsTheNewsFromTheServer() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View news = waitForText(activity, "원룸 계약 체크리스트");

        assertNotNull(news);
        assertEquals(View.VISIBLE, news.getVisibility());
    }

    @Test
    public void homesTopBannerShowsTheServersMainBanners() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBannerViewPager top = null;
        // The banner view is looked up again each round because it may not exist right after
        // setup; if it never appears, top stays null and the assert below throws.
        for (int i = 0; i < 200 && (top == null || top.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            top = (MainBannerViewPager) activity.findViewById(R.id.banner);
        }

        assertTrue(top.getAdapter().getCount() > 0);
    }

    @Test
    public void topBannerLinkingToAScreenTheAppLacksLeavesTheHomeOpen() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBannerViewPager top = (MainBannerViewPager) activity.findViewById(R.id.banner);
        for (int i = 0; i < 200 && (top == null || top.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            top = (MainBannerViewPager) activity.findViewById(R.id.banner);
        }
        // a banner naming an in-app screen of another app version, as the server may send
        java.util.List<MainBannerViewPager.BannerModel> banners = ReflectionHelpers.getField(top, "bannerModels");
        banners.get(0).link_url = "com.galrovia.jikbang4a.activity.event.EventListActivity";
        // With checkActivities on, Robolectric throws when an activity the manifest does not
        // declare is started, as a device would, so the click below must cope with that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // instantiateItem builds page 0 into a throwaway FrameLayout, giving a banner page to
        // click without scrolling the pager.
        View page = (View) top.getAdapter().instantiateItem(new android.widget.FrameLayout(activity), 0);
        page.findViewById(R.id.netImageView).performClick();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerSendsAGuestToSignUpAndBackHere() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.menu).performClick();
        // One second of looper time lets the drawer's opening run before its menu is used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);

        drawer.getMenu().performIdentifierAction(R.id.settings, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
        // The sign-up intent carries MainActivity's ComponentName under activity, the screen to
        // return to afterwards.
        assertEquals(new ComponentName(activity, MainActivity.class), next.getParcelableExtra("activity"));
    }

    @Test
    public void apartmentsTabShowsTheApartmentNewsFromTheServer() throws InterruptedException, IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_tab2).performClick();
        View news = waitForText(activity, "재건축 단지 입주 일정");

        assertNotNull(news);
        // Index 1 is the second page, which the second tab switches to.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // a tap opens the news item's page, which the server answers with its title
        news.performClick();
        // The news link is fetched by the test itself with URL.openStream, and the page body must
        // contain the news title.
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("재건축 단지 입주 일정"));
    }

    @Test
    public void drawerOpensTheNoticeCenterTheContactFormAndTheEvents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);

        // The notice-center button sits in the drawer's first header view, not its menu; none of
        // these three starts needs looper idling.
        drawer.getHeaderView(0).findViewById(R.id.btn_noticenter).performClick();
        assertEquals(NotiCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.contact, 0);
        assertEquals(ContactEmailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.event, 0);
        assertEquals(BannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subwaySearchPicksAStationAndARadiusAndListsItsRooms() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = null;
        // The search button appears only after the home tab's content is built, so the looper is
        // advanced until findViewById finds it.
        for (int i = 0; i < 100 && button == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            button = main.findViewById(R.id.btn_main_tab1_search_subway);
        }
        button.performClick();
        Intent subwayIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSearchSubwayActivity.class.getName(), subwayIntent.getComponent().getClassName());

        MainSearchSubwayActivity subway = Robolectric.buildActivity(MainSearchSubwayActivity.class, subwayIntent).setup().get();
        subway.findViewById(R.id.select_subway).performClick();
        ShadowLooper.idleMainLooper();
        Intent searchIntent = shadowOf(subway).getNextStartedActivity();
        SearchSubwayActivity search = Robolectric.buildActivity(SearchSubwayActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.txt_subway)).setText("신림");
        ListView stations = (ListView) search.findViewById(R.id.items);
        for (int i = 0; i < 200 && (stations.getAdapter() == null || stations.getAdapter().isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // performItemClick on position 0 picks the first station found with no row view passed;
        // the search screen then holds a result intent.
        stations.performItemClick(null, 0, 0);
        // Robolectric does not carry results between activities built separately, so the search
        // screen's result is handed to the subway screen with the intent that started it.
        shadowOf(subway).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("신림역 (2호선 신림역)", ((TextView) subway.findViewById(R.id.select_subway)).getText().toString());

        subway.findViewById(R.id.select_radius).performClick();
        AlertDialog radii = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second radius in the dialog's list.
        shadowOf(radii).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        subway.findViewById(R.id.btn_confirm).performClick();
        assertTrue(finished(subway));

        // The subway screen's result goes back to home the same way, and home answers by starting
        // ListItemsAdActivity for the chosen station.
        shadowOf(main).receiveResult(subwayIntent, Activity.RESULT_OK, shadowOf(subway).getResultIntent());
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListItemsAdActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(9001, list.getIntExtra("ad_id", 0));
        assertEquals("신림역", list.getStringExtra("name"));
    }

    @Test
    public void roomsHomeShowsTheMembersZzimsAndOpensOne() throws Exception {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        // The member's zzim on item 1001 is set through the API before home opens, so home has it
        // to load on start.
        ApiClient.getApiService(true).updateZzimState(member.secure_token, 1001, "true");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View zzim = waitForText(activity, "관악구 신림동");
        // The matched view is the text itself, which may not be clickable, so the loop climbs to
        // the nearest ancestor that has a click listener.
        while (!zzim.hasOnClickListeners()) {
            zzim = (View) zzim.getParent();
        }
        zzim.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
        // The zzim row opens DetailViewActivity for item 1001 through its item_id extra.
        assertEquals(1001, detail.getIntExtra("item_id", 0));
    }
}
