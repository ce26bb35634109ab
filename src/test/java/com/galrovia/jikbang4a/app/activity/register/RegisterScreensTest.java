package com.galrovia.jikbang4a.app.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void signIn() {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Activity.finish() was called (BaseActivity's own isFinishing tells its action mode). */
    private static boolean finished(Activity activity) throws ReflectiveOperationException {
        Field f = Activity.class.getDeclaredField("mFinished");
        f.setAccessible(true);
        return f.getBoolean(activity);
    }

    /** The page of a web-view screen follows a link of the app's scheme. */
    private static void followLink(Activity activity, String url) {
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** A direct room is posted through the address page; returns the intent of the photo step. */
    private static Intent registerDirectRoom() throws InterruptedException {
        RegisterAddrActivity addr = start(RegisterAddrActivity.class, new Intent().putExtra("type", "직거래"));
        idle();
        followLink(addr, "altatec://app/room/done");
        return shadowOf(addr).getNextStartedActivity();
    }

    @Test
    public void tutorialClosesAfterItsLastPage() throws Exception {
        RegisterIntroActivity intro = start(RegisterIntroActivity.class, new Intent().putExtra("isFirst", true));
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);

        pager.setCurrentItem(3, false);

        assertTrue(finished(intro));
    }

    @Test
    public void memberRegisteringFromMainGoesToTheAddressStep() {
        RegisterMainActivity main = start(RegisterMainActivity.class, new Intent().putExtra("fromMain", true).putExtra("uuid", "u-1"));

        main.findViewById(R.id.register).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterAddrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("공실", next.getStringExtra("type"));
        assertEquals("u-1", next.getStringExtra("uuid"));
        assertTrue(next.getBooleanExtra("fromMain", false));
    }

    @Test
    public void typedAddressIsFoundAndPicked() throws Exception {
        RegisterAddrSearchActivity search = start(RegisterAddrSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.seach_view)).setText("신림");
        StickyListHeadersListView list = (StickyListHeadersListView) search.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);

        list.getWrappedList().performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ItemsResponse.Address picked = (ItemsResponse.Address) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertTrue(picked.local3.contains("신림"));
        assertTrue(finished(search));
    }

    @Test
    public void fewerThanFivePhotosAreRefused() throws InterruptedException {
        Intent photos = registerDirectRoom();
        RegisterAddRoomImageActivity activity = start(RegisterAddRoomImageActivity.class, photos);
        idle();

        activity.findViewById(R.id.btn_save).performClick();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void directRoomDetailsDoneLeadToTheDirectCompletion() throws InterruptedException {
        Intent photos = registerDirectRoom();
        RegisterDetailInfoActivity info = start(RegisterDetailInfoActivity.class, photos);

        followLink(info, "altatec://app/room/done");

        Intent complete2 = shadowOf(info).getNextStartedActivity();
        assertEquals(RegisterDirectComplete2Activity.class.getName(), complete2.getComponent().getClassName());
        assertEquals(photos.getStringExtra("uuid"), complete2.getStringExtra("uuid"));
        start(RegisterDirectComplete2Activity.class, complete2);
    }

    @Test
    public void directRoomAlsoGivenToAgentsIsCopiedAndItsCompletionShowsTheRules() throws InterruptedException {
        String uuid = registerDirectRoom().getStringExtra("uuid");
        RegisterDirectComplete1Activity done1 = start(RegisterDirectComplete1Activity.class,
                new Intent().putExtra("uuid", uuid).putExtra("type", "직거래"));

        followLink(done1, "altatec://app/room/yes");
        waitFor(() -> shadowOf(done1).peekNextStartedActivity() != null);

        Intent complete = shadowOf(done1).getNextStartedActivity();
        assertEquals(RegisterCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(complete.getStringExtra("uuid") != null && !uuid.equals(complete.getStringExtra("uuid")));

        RegisterCompleteActivity done = start(RegisterCompleteActivity.class, complete);
        followLink(done, "altatec://app/room/rule");
        Intent rule = shadowOf(done).getNextStartedActivity();
        assertEquals(RegisterRuleActivity.class.getName(), rule.getComponent().getClassName());
        start(RegisterRuleActivity.class, rule);
    }

    @Test
    public void noServiceAreaRoomGoesDirectToPhotos() throws InterruptedException {
        String uuid = registerDirectRoom().getStringExtra("uuid");
        RegisterNoServiceActivity activity = start(RegisterNoServiceActivity.class, new Intent().putExtra("uuid", uuid));

        activity.findViewById(R.id.register).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAddRoomImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("직거래", photos.getStringExtra("type"));
        assertEquals(uuid, photos.getStringExtra("uuid"));
    }

    @Test
    public void directChooserStartsTheAddressStepAsDirect() {
        RegisterDirectActivity activity = start(RegisterDirectActivity.class, new Intent().putExtra("uuid", "u-2"));

        activity.findViewById(R.id.direct_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAddrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("직거래", next.getStringExtra("type"));
        assertEquals("u-2", next.getStringExtra("uuid"));
    }

    @Test
    public void ownRoomOpensItsPreviewItsNearbyAgentsAndTheFaq() throws InterruptedException {
        registerDirectRoom();
        RegisterRoomListActivity rooms = start(RegisterRoomListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent preview = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RegisterDetailViewActivity.class.getName(), preview.getComponent().getClassName());
        ItemsResponse.RoomResponse room = (ItemsResponse.RoomResponse) preview.getSerializableExtra("data");
        assertNotNull(room.room_id);
        start(RegisterDetailViewActivity.class, preview);

        // The agents near the room (at the place its address page gave) are listed; a tap dials one.
        room.lat = 37.4842;
        room.lng = 126.9297;
        RegisterRoomAgentActivity agents = start(RegisterRoomAgentActivity.class, new Intent().putExtra("data", room));
        ListView agentList = (ListView) agents.findViewById(R.id.list);
        waitFor(() -> agentList.getCount() > 0);
        agentList.performItemClick(null, 0, 0);
        Intent dial = shadowOf(agents).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));

        rooms.findViewById(R.id.faq_btn).performClick();
        Intent faq = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RegisterFaqActivity.class.getName(), faq.getComponent().getClassName());
        start(RegisterFaqActivity.class, faq);
    }

    @Test
    public void photoDeletedInTheViewerIsReturned() throws Exception {
        RegisterImageViewerActivity viewer = start(RegisterImageViewerActivity.class, new Intent()
                .putExtra("position", 2).putExtra("url", "file:///photo.jpg").putExtra("temp_item_id", 7));

        viewer.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_2).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra("position", -1));
        assertTrue(finished(viewer));
    }

    @Test
    public void agentsNearTheRoomAreListed() throws InterruptedException {
        RegisterAgentListActivity activity = start(RegisterAgentListActivity.class,
                new Intent().putExtra("geohash", "wydm0rg3"));
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        assertTrue(list.getCount() > 0);
    }
}
