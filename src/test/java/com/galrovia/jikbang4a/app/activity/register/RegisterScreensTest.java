/*
 * Robolectric tests that walk room registration: from the drawer into the register screens, then
 * the address web page, address search, photos, details page and completion pages. They also cover
 * the direct-deal and no-service branches, the owner's room list, agent lists, the tutorial and
 * the photo viewer. No page script runs, so each test reads the HTML the screen loaded, posts the
 * form fields itself over HTTP with the page's token, and then hands the page's app-scheme links
 * to the web-view client as the page would. Every test starts signed in with all of the member's
 * rooms deleted. Started intents are popped from shadows and passed into the next screen through
 * start().
 */
package com.galrovia.jikbang4a.app.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRegisterRoomActivity;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The shared server instance exists before the first sign-in of the class.
        StandInServer.shared();
    }

    /**
     * Set in signIn for each test. Tests that put a refused token into Settings leave this field
     * unchanged, so postForm and the direct API calls still use the real token.
     */
    private String token;

    /** The member, with no room of his own yet. */
    @Before
    public void signIn() {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        token = member.secure_token;
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(token);
        // Deletes every room the server lists for the member, so list counts and first rows in
        // each test can only come from that test's own rooms.
        for (ItemsResponse.RoomResponse room : ApiClient.getApiService(true).getRoomList(token)) {
            ApiClient.getApiService(true).deleteRoomData(token, room.room_id);
        }
    }

    /**
     * Polls at most 100 rounds of a 50 ms sleep plus 50 ms of looper time, about 5 s of real time.
     * Reaching the limit returns quietly and leaves the failure to the caller's next assertion.
     * This is relied on deliberately where nothing should happen.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setClass rewrites the given intent's target, so both an intent popped from another
        // screen and a bare new Intent() start class c with all of their extras kept.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * A fixed wait of about 1 s (50 × 20 ms sleeps, each followed by 50 ms of looper time) with no
     * stop condition.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Activity.finish() was called. */
    private static boolean finished(Activity activity) throws ReflectiveOperationException {
        // Reads Activity's private mFinished flag, which finish() sets. A missing field surfaces
        // as a ReflectiveOperationException from the test.
        Field f = Activity.class.getDeclaredField("mFinished");
        f.setAccessible(true);
        return f.getBoolean(activity);
    }

    /** The page of a web-view screen follows a link of the app's scheme. */
    private static void followLink(Activity activity, String url) {
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // The client's return value is ignored; what matters is its side effects, such as started
        // activities, dialogs or finishing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** The page a web-view screen loaded, once it has. */
    private static String page(Activity activity) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The screens load their page as data through loadDataWithBaseURL, not by address. The
        // wait ends once such a call with non-null data has been recorded, and the base URL must
        // be WWW_HOSTNAME.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data != null);
        assertEquals(Constants.WWW_HOSTNAME, web.getLastLoadDataWithBaseURL().baseUrl);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * Posts what the page's form sends (its fields, as its script fills them) to the address the form names, with the
     * token the page was given; returns that address.
     */
    private String postForm(String page, Map<String, String> fields) throws IOException {
        // Takes the first form tag's action attribute; group 1 is the address posted to and
        // returned.
        Matcher action = Pattern.compile("<form [^>]*action=\"([^\"]+)\"").matcher(page);
        // The page must also hand its script the user-token header with this test's token. On
        // failure, the whole page is the assertion message.
        assertTrue(page, action.find() && page.contains("'Altatec-UserToken', '" + token + "'"));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Every posted name must appear as a named field in the page, so no test can post a
            // field the form lacks.
            assertTrue(field.getKey(), page.contains("name=\"" + field.getKey() + "\""));
            // Builds a URL-encoded body in map order, joined by "&". For example, fields("a", "x
            // y", "b", "1") gives "a=x+y&b=1", because URLEncoder turns a space into "+".
            body.append(body.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(action.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Altatec-UserToken", token);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the status; any answer other than 200 fails
        // here.
        assertEquals(200, post.getResponseCode());
        // Callers treat the returned action as the room's address, whose last path segment is the
        // room uuid.
        return action.group(1);
    }

    private static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads the arguments as name/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name. LinkedHashMap keeps argument order, and
        // a repeated name keeps its first position with its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) m.put(namesAndValues[i], namesAndValues[i + 1]);
        return m;
    }

    /** The address page's form after 신림동 was picked: the address at its place in the server's address list. */
    private static Map<String, String> sillimAddress(String type) {
        // The address fields as the address page would fill them after the pick. The status value
        // is the draft one, and only the type changes between callers.
        return fields("type", type, "status", "임시저장", "local1", "서울시", "local2", "관악구", "local3", "신림동",
                "address1", "서울시 관악구 신림동", "address2", "1-2", "address3", "301호", "lat", "37.4842", "lng", "126.9297");
    }

    /** A direct room is posted through the address page; returns the intent of the photo step. */
    private Intent registerDirectRoom() throws Exception {
        RegisterAddrActivity addr = start(RegisterAddrActivity.class, new Intent().putExtra("type", "직거래"));
        idle();
        // A direct room starts with its address form posted, so it exists on the server with no
        // photos and no details.
        postForm(page(addr), sillimAddress("직거래"));
        followLink(addr, "altatec://app/room/done");
        // The done link makes the address screen start the photo step; its intent carries the
        // room's type and uuid.
        return shadowOf(addr).getNextStartedActivity();
    }

    /** Signed in, drawer -> 방내놓기 -> register: the address page. */
    private static RegisterAddrActivity addressPageFromTheDrawer() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's user field is set only once the account has loaded, and the drawer is
        // used only after that.
        waitFor(() -> home.user != null);
        home.findViewById(R.id.menu).performClick();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.room, 0);
        // signIn left the member no rooms, so the room list forwards on its own to the register
        // main screen; the wait is for that forward.
        RegisterRoomListActivity none = start(RegisterRoomListActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> shadowOf(none).peekNextStartedActivity() != null);
        RegisterMainActivity main = start(RegisterMainActivity.class, shadowOf(none).getNextStartedActivity());
        waitFor(() -> main.user != null);
        main.findViewById(R.id.register).performClick();
        // The register button on the main screen starts the address step, the screen returned
        // here.
        return start(RegisterAddrActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The address page's search link opens the address search, whose first row found for text goes back to the page. */
    private static void searchAndPickFirst(RegisterAddrActivity addr, String text) throws InterruptedException {
        followLink(addr, "altatec://app/room/search");
        // Two activities are started by the search link: the tutorial is popped and dropped first,
        // then the search, which is started for a result.
        shadowOf(addr).getNextStartedActivity(); // the tutorial, shown first to a member coming from the main screen
        ShadowActivity.IntentForResult search = shadowOf(addr).getNextStartedActivityForResult();
        // The address screen asks for the search result with request code 1000; receiveResult must
        // use the same intent for the result to match.
        assertEquals(1000, search.requestCode);
        RegisterAddrSearchActivity searchScreen = start(RegisterAddrSearchActivity.class, search.intent);
        ((EditText) searchScreen.findViewById(R.id.seach_view)).setText(text);
        StickyListHeadersListView found = (StickyListHeadersListView) searchScreen.findViewById(R.id.listview);
        waitFor(() -> found.getCount() > 0);
        // Clicks row 0 of the list inside the sticky-header wrapper, with a null view and id 0, as
        // a tap on the first found address.
        found.getWrappedList().performItemClick(null, 0, 0);
        // Hands the search screen's result back to the address screen as its activity result; this
        // leads to the setAddress call checked below.
        shadowOf(addr).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
    }

    /**
     * Signed in, drawer -> 방내놓기 -> register: the address, photos and details steps store the room with its
     * details, the completion page shows it, and the rooms list shows it awaiting review with its buttons.
     */
    @Test
    public void memberPutsUpARoomFromTheDrawerToItsCompletion() throws Exception {
        // The address page, filled in; its search link opens the address search, whose pick goes back to the page.
        RegisterAddrActivity addr = addressPageFromTheDrawer();
        // The page loaded from the drawer carries the empty-room type, not the direct type.
        String room1 = page(addr);
        assertTrue(room1.contains("name=\"type\" value=\"공실\""));
        // 다음 before a search: the page's alert, closed with its OK.
        Matcher unsearched = Pattern.compile("alert\\('([^']+)'\\)").matcher(room1);
        // Takes the first alert('...') message written in the page's HTML and raises it through
        // the chrome client, as the page's script would. The JsResult callback does nothing.
        assertTrue(unsearched.find());
        WebView addrView = (WebView) addr.findViewById(R.id.web_view);
        shadowOf(addrView).getWebChromeClient().onJsAlert(addrView, Constants.WWW_HOSTNAME, unsearched.group(1), new JsResult(r -> { }));
        AlertDialog addrAlert = ShadowAlertDialog.getLatestAlertDialog();
        // btn_2 is the dialog's confirm button; pressing it closes the dialog.
        addrAlert.findViewById(R.id.btn_2).performClick();
        assertFalse(addrAlert.isShowing());
        searchAndPickFirst(addr, "신림");
        // After the pick, the screen hands the page the picked address parts through setAddress;
        // here the fourth argument is the text 'null'.
        assertEquals("javascript:setAddress('서울시','관악구','신림동','null')",
                shadowOf((WebView) addr.findViewById(R.id.web_view)).getLastLoadedUrl());
        String room = postForm(room1, sillimAddress("공실"));
        assertTrue(room, room.startsWith(Constants.API_HOSTNAME + "/v1/rooms/"));
        // The uuid is the last segment of the room address: for ".../v1/rooms/abc" it is "abc".
        String uuid = room.substring(room.lastIndexOf('/') + 1);
        followLink(addr, "altatec://app/room/done");

        // Photos (their upload is RoomPhotoUploadTest's): five, as the photo step posts them.
        Intent photosIntent = shadowOf(addr).getNextStartedActivity();
        assertEquals(uuid, photosIntent.getStringExtra("uuid"));
        // Fifteen photo slots are posted, five filled and ten empty; the photo screen will show
        // them when it loads.
        ApiClient.getApiService(false).postImagePath(token, uuid,
                "[\"/photos/1\",\"/photos/2\",\"/photos/3\",\"/photos/4\",\"/photos/5\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]");
        RegisterAddRoomImageActivity photos = start(RegisterAddRoomImageActivity.class, photosIntent);
        TextView desc = (TextView) photos.findViewById(R.id.addroom_image_desc);
        // The description fills in only after the room loads, so the wait is for its locality
        // text.
        waitFor(() -> desc.getText().toString().contains("신림동"));
        assertEquals("서울시 관악구 신림동 1-2", desc.getText().toString());
        // With five photos the save moves on to the details step; fewerThanFivePhotosAreRefused
        // covers a room with none.
        photos.findViewById(R.id.btn_save).performClick();

        // The details page: its alert shows as the screen's dialog; its form stores the details.
        RegisterDetailInfoActivity info = start(RegisterDetailInfoActivity.class, shadowOf(photos).getNextStartedActivity());
        String add = page(info);
        Matcher alert = Pattern.compile("alert\\('([^']+)'\\)").matcher(add);
        assertTrue(alert.find());
        WebView infoView = (WebView) info.findViewById(R.id.web_view);
        shadowOf(infoView).getWebChromeClient().onJsAlert(infoView, Constants.WWW_HOSTNAME, alert.group(1), new JsResult(r -> { }));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> shown = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(shown, "상세정보", View.FIND_VIEWS_WITH_TEXT);
        dialog.getWindow().getDecorView().findViewsWithText(shown, "보증금을 입력해 주세요.", View.FIND_VIEWS_WITH_TEXT);
        // Both searches add to the same list, so a count of 2 is the dialog's title and message
        // found together.
        assertEquals(2, shown.size());
        // The details form posts to the same room address as the address form, so both sets of
        // fields land on one room.
        assertEquals(room, postForm(add, fields("type", "공실", "status", "검수대기", "title", "신림역 3분 투룸",
                "deposit", "500", "rent", "40", "building_type", "02", "building_type_text", "다세대·빌라",
                "building_floor", "4", "building_elevator", "false", "room_type", "투룸", "room_floor", "3",
                "size_m2", "33.1", "parking", "가능", "loan", "true", "description", "볕이 잘 드는 투룸입니다.")));
        followLink(info, "altatec://app/room/done");

        // The completion page shows the stored room; its last link goes back to where registering began.
        Intent completeIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(RegisterCompleteActivity.class.getName(), completeIntent.getComponent().getClassName());
        RegisterCompleteActivity complete = start(RegisterCompleteActivity.class, completeIntent);
        String done = page(complete);
        // The completion page is built from the stored room: its full address, then deposit and
        // rent in the page's own format.
        assertTrue(done, done.contains("서울시 관악구 신림동 1-2 301호<br>보증금 500 / 월세 40 만원"));
        // The latitude and longitude from the address form reach the page's script as literals.
        assertTrue(done, done.contains("+'37.4842', +'126.9297'"));
        followLink(complete, "altatec://app/room/done");
        // The completion page's done link returns to the register main screen.
        assertEquals(RegisterMainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        // The stand-in keeps the room with its details; the list shows it awaiting review, with its buttons.
        ItemsResponse.RoomDetailResponse stored = ApiClient.getApiService(true).getDetailData(uuid);
        assertEquals("검수대기", stored.status);
        assertEquals(Integer.valueOf(40), stored.rent);
        assertEquals(Boolean.TRUE, stored.loan);
        RegisterRoomListActivity list = start(RegisterRoomListActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() > 0);
        // The row shows deposit and rent joined as deposit/rent, "500/40" for this room.
        assertEquals("500/40", ((TextView) rows.getChildAt(0).findViewById(R.id.deposit_txt)).getText().toString());
        assertEquals("방내리기", ((TextView) rows.getChildAt(0).findViewById(R.id.delete)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.regist).performClick();
        Intent agents = shadowOf(list).getNextStartedActivity();
        assertEquals(RegisterRoomAgentActivity.class.getName(), agents.getComponent().getClassName());
        // The room passed to the agent screen keeps the latitude posted with the address form.
        assertEquals(Double.valueOf(37.4842), ((ItemsResponse.RoomResponse) agents.getSerializableExtra("data")).lat);
    }

    /** Signed in, drawer -> 방내놓기 -> register: an apartment complex picked on the address page opens the apartment register. */
    @Test
    public void memberPickingAnApartmentComplexGoesOnToTheApartmentRegister() throws Exception {
        RegisterAddrActivity addr = addressPageFromTheDrawer();
        String room1 = page(addr);
        searchAndPickFirst(addr, "신림푸르지오");
        String setDanji = shadowOf((WebView) addr.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Picking an apartment complex calls setDanji instead of setAddress; its first arguments
        // are the complex's code, category and name.
        assertTrue(setDanji, setDanji.startsWith("javascript:setDanji('4','아파트','신림푸르지오',"));

        // The page's setDanji sends its link for 아파트 (no script runs here); the app asks, and 확인 opens the register over home.
        Matcher link = Pattern.compile("function setDanji\\([^)]*\\) \\{\\s*if \\(category == '아파트'\\) \\{ location.href = '([^']+)'").matcher(room1);
        // Pulls the link that the page's setDanji assigns to location.href for the apartment
        // category. Following it by hand stands in for the script that never runs here.
        assertTrue(link.find());
        followLink(addr, link.group(1));
        // The link opens a confirm dialog; btn_2 accepts it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_2).performClick();
        Intent apt = shadowOf(addr).getNextStartedActivity();
        // Two screens start in order: first the apartment register, then the home screen beneath
        // it.
        assertEquals(MainActivity.class.getName(), shadowOf(addr).getNextStartedActivity().getComponent().getClassName());
        APTRegisterRoomActivity register = start(APTRegisterRoomActivity.class, apt);
        assertEquals(register.getString(R.string.title_activity_apt_register), register.toolbar.getTitle().toString());
    }

    @Test
    public void tutorialClosesAfterItsLastPage() throws Exception {
        RegisterIntroActivity intro = start(RegisterIntroActivity.class, new Intent().putExtra("isFirst", true));
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);

        // Jumps straight to page index 3 with no scroll animation; on a first showing, the
        // tutorial finishes itself on reaching that page.
        pager.setCurrentItem(3, false);

        assertTrue(finished(intro));
    }

    @Test
    public void memberRegisteringFromMainGoesToTheAddressStep() {
        // The fromMain flag and uuid given here are checked below to be forwarded unchanged.
        RegisterMainActivity main = start(RegisterMainActivity.class, new Intent().putExtra("fromMain", true).putExtra("uuid", "u-1"));

        main.findViewById(R.id.register).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterAddrActivity.class.getName(), next.getComponent().getClassName());
        // Coming from main, the address step is started with the empty-room type.
        assertEquals("공실", next.getStringExtra("type"));
        assertEquals("u-1", next.getStringExtra("uuid"));
        assertTrue(next.getBooleanExtra("fromMain", false));
    }

    @Test
    public void typedAddressIsFoundAndPicked() throws Exception {
        RegisterAddrSearchActivity search = start(RegisterAddrSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.seach_view)).setText("신림");
        StickyListHeadersListView list = (StickyListHeadersListView) search.findViewById(R.id.listview);
        // Results arrive from the server, so the wait is for a first row.
        waitFor(() -> list.getCount() > 0);

        list.getWrappedList().performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked address comes back as the Serializable item extra of the result.
        ItemsResponse.Address picked = (ItemsResponse.Address) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertTrue(picked.local3.contains("신림"));
        assertTrue(finished(search));
    }

    @Test
    public void fewerThanFivePhotosAreRefused() throws Exception {
        Intent photos = registerDirectRoom();
        RegisterAddRoomImageActivity activity = start(RegisterAddRoomImageActivity.class, photos);
        // Gives the photo screen time to load the room, which has no photos.
        idle();

        activity.findViewById(R.id.btn_save).performClick();

        // With no photos, the save shows a dialog and starts nothing.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void directRoomDetailsDoneLeadToTheDirectCompletionAndTheOfferToAgentsNearIt() throws Exception {
        Intent photos = registerDirectRoom();
        // The photo intent is reused to open the details step directly; it carries the room's type
        // and uuid.
        RegisterDetailInfoActivity info = start(RegisterDetailInfoActivity.class, photos);
        // Only the direct-deal fields are posted, including the owner's phone number, which the
        // completion page must show.
        postForm(page(info), fields("status", "검수대기", "deposit", "1000", "rent", "50", "owner_tel", "01012345678"));

        followLink(info, "altatec://app/room/done");

        Intent complete2 = shadowOf(info).getNextStartedActivity();
        // After the details, a direct room goes to the direct completion screen, not the common
        // one.
        assertEquals(RegisterDirectComplete2Activity.class.getName(), complete2.getComponent().getClassName());
        assertEquals(photos.getStringExtra("uuid"), complete2.getStringExtra("uuid"));
        RegisterDirectComplete2Activity done2 = start(RegisterDirectComplete2Activity.class, complete2);
        String page = page(done2);
        assertTrue(page, page.contains("서울시 관악구 신림동 1-2 301호<br>보증금 1000 / 월세 50 만원"));
        assertTrue(page, page.contains("01012345678"));

        // Agents work near the room's place, so its confirm link offers the room to them.
        followLink(done2, "altatec://app/room/confirm");
        // The confirm link answers only after a server round trip, so the wait is for the next
        // screen to start.
        waitFor(() -> shadowOf(done2).peekNextStartedActivity() != null);
        assertEquals(RegisterDirectComplete1Activity.class.getName(),
                shadowOf(done2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void directRoomAlsoGivenToAgentsIsCopiedAndItsCompletionShowsTheRules() throws Exception {
        String uuid = registerDirectRoom().getStringExtra("uuid");
        RegisterDirectComplete1Activity done1 = start(RegisterDirectComplete1Activity.class,
                new Intent().putExtra("uuid", uuid).putExtra("type", "직거래"));
        String offer = page(done1);
        // The offer page carries both the yes and the no link.
        assertTrue(offer.contains("href=\"altatec://app/room/yes\"") && offer.contains("href=\"altatec://app/room/no\""));

        followLink(done1, "altatec://app/room/yes");
        waitFor(() -> shadowOf(done1).peekNextStartedActivity() != null);

        Intent complete = shadowOf(done1).getNextStartedActivity();
        assertEquals(RegisterCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // Accepting makes a copy of the room. The completion screen gets the copy's uuid, which
        // must differ from the direct room's uuid.
        assertTrue(complete.getStringExtra("uuid") != null && !uuid.equals(complete.getStringExtra("uuid")));

        RegisterCompleteActivity done = start(RegisterCompleteActivity.class, complete);
        assertTrue(page(done).contains("서울시 관악구 신림동 1-2 301호"));
        followLink(done, "altatec://app/room/rule");
        Intent rule = shadowOf(done).getNextStartedActivity();
        assertEquals(RegisterRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rules screen also loads its page as data; the heading shows it is the rules text.
        assertTrue(page(start(RegisterRuleActivity.class, rule)).contains("<h3>방 내놓기 규정</h3>"));
    }

    @Test
    public void noServiceAreaRoomGoesDirectToPhotos() throws Exception {
        RegisterAddrActivity addr = start(RegisterAddrActivity.class, new Intent().putExtra("type", "공실"));
        String uuid = postForm(page(addr), fields("type", "공실", "address1", "제주도 제주시 애월읍", "lat", "33.4626", "lng", "126.3292"))
                .replaceAll(".*/", "");
        // The direct link sends the room to the no-service screen instead of the regular next
        // step.
        followLink(addr, "altatec://app/room/direct");
        Intent noService = shadowOf(addr).getNextStartedActivity();
        assertEquals(RegisterNoServiceActivity.class.getName(), noService.getComponent().getClassName());
        RegisterNoServiceActivity activity = start(RegisterNoServiceActivity.class, noService);

        activity.findViewById(R.id.register).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAddRoomImageActivity.class.getName(), photos.getComponent().getClassName());
        // Registering from the no-service screen makes the room direct-deal and keeps its uuid.
        assertEquals("직거래", photos.getStringExtra("type"));
        assertEquals(uuid, photos.getStringExtra("uuid"));
    }

    @Test
    public void noServiceAreaRoomTheServerRefusesShowsItsPlainTextAnswer() throws Exception {
        // The token the server refuses; signIn's token stays in the field for later cleanup.
        new Settings(RuntimeEnvironment.getApplication()).setUserToken("lapsed-" + token); // the server refuses it
        RegisterNoServiceActivity activity = start(RegisterNoServiceActivity.class, new Intent().putExtra("uuid", "u-3"));

        activity.findViewById(R.id.register).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ArrayList<View> shown = new ArrayList<>();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()
                .findViewsWithText(shown, "로그인이 필요합니다", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // A refusal starts no next screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void directChooserStartsTheAddressStepAsDirect() {
        RegisterDirectActivity activity = start(RegisterDirectActivity.class, new Intent().putExtra("uuid", "u-2"));

        activity.findViewById(R.id.direct_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAddrActivity.class.getName(), next.getComponent().getClassName());
        // The direct button starts the address step with the direct type and forwards the uuid
        // unchanged.
        assertEquals("직거래", next.getStringExtra("type"));
        assertEquals("u-2", next.getStringExtra("uuid"));
    }

    @Test
    public void roomListThatCouldNotBeLoadedIsNotTakenForNoRooms() throws Exception {
        // The list request is refused, which must not look like an empty list.
        new Settings(RuntimeEnvironment.getApplication()).setUserToken("lapsed-" + token); // the server refuses it

        RegisterRoomListActivity rooms = start(RegisterRoomListActivity.class, new Intent());
        idle();

        // An empty list would forward to the register main screen; here nothing is started and the
        // screen stays open.
        assertEquals(null, shadowOf(rooms).getNextStartedActivity());
        assertFalse(finished(rooms));
    }

    @Test
    public void ownRoomOpensItsPreviewItsNearbyAgentsAndTheFaq() throws Exception {
        String uuid = registerDirectRoom().getStringExtra("uuid");
        ApiClient.getApiService(false).postImagePath(token, uuid, "[\"/photos/1\"]");
        // Moves the room to the review status, so its row offers a preview.
        ApiClient.getApiService(true).dropRoomData(token, uuid, "검수대기"); // sent for review: a draft opens no preview
        RegisterRoomListActivity rooms = start(RegisterRoomListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent preview = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RegisterDetailViewActivity.class.getName(), preview.getComponent().getClassName());
        ItemsResponse.RoomResponse room = (ItemsResponse.RoomResponse) preview.getSerializableExtra("data");
        // The preview intent carries the listed room, room_id included.
        assertNotNull(room.room_id);
        String page = page(start(RegisterDetailViewActivity.class, preview));
        assertTrue(page, page.contains("<p>서울시 관악구 신림동 1-2 301호</p>"));
        // Photo paths are shown under IMAGE_HOSTNAME, prefixed to the posted path.
        assertTrue(page, page.contains("<img src=\"" + Constants.IMAGE_HOSTNAME + "/photos/1\""));

        // The agents near the room (at the place its address page gave) are listed; a tap dials one.
        RegisterRoomAgentActivity agents = start(RegisterRoomAgentActivity.class, new Intent().putExtra("data", room));
        ListView agentList = (ListView) agents.findViewById(R.id.list);
        // The agents come from the server near the room's place, so the wait is for a first row.
        waitFor(() -> agentList.getCount() > 0);
        agentList.performItemClick(null, 0, 0);
        Intent dial = shadowOf(agents).getNextStartedActivity();
        // Tapping an agent starts a dial intent with a tel: address and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));

        rooms.findViewById(R.id.faq_btn).performClick();
        Intent faq = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RegisterFaqActivity.class.getName(), faq.getComponent().getClassName());
        assertTrue(page(start(RegisterFaqActivity.class, faq)).contains("<h3>자주 묻는 질문</h3>"));

        // Another room: the list's register button, found by its word, is shown at a tappable size and opens the register.
        View word = shownWithText(rooms.getWindow().getDecorView(), "방 내놓기");
        // The register button is found by its visible text and not by id, so the check covers what
        // a user actually sees.
        assertNotNull(word);
        View button = word;
        while (!button.isClickable()) button = (View) button.getParent();
        assertEquals(R.id.register_btn, button.getId());
        // The clickable area is at least 40 dp tall, converted to pixels by density (40 px at 1.0,
        // 80 px at 2.0), and at least as wide as its text.
        assertTrue(button.getHeight() >= 40 * rooms.getResources().getDisplayMetrics().density && button.getWidth() >= word.getWidth());
        button.performClick();
        Intent another = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RegisterMainActivity.class.getName(), another.getComponent().getClassName());
        // The default given here is true, so a missing extra fails; the extra must be present and
        // false.
        assertFalse(another.getBooleanExtra("fromMain", true));
    }

    /** The view on screen whose own text is exactly this one, or null. */
    private static View shownWithText(View view, String text) {
        // Matches only a TextView that is shown, has a non-empty visible rectangle, and whose full
        // text equals the given string. contentEquals compares styled text by its characters.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first search in child order; the first match found wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void photoDeletedInTheViewerIsReturned() throws Exception {
        RegisterImageViewerActivity viewer = start(RegisterImageViewerActivity.class, new Intent()
                .putExtra("position", 2).putExtra("url", "file:///photo.jpg").putExtra("temp_item_id", 7));

        viewer.findViewById(R.id.delete).performClick();
        // Confirming the delete in the dialog returns the photo's position and closes the viewer.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_2).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The position extra comes back unchanged; -1 would mean the extra is missing.
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra("position", -1));
        assertTrue(finished(viewer));
    }

    @Test
    public void agentsNearTheRoomAreListed() throws InterruptedException {
        RegisterAgentListActivity activity = start(RegisterAgentListActivity.class,
                new Intent().putExtra("geohash", "wydm0rg3"));
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The agents come from the server for the given geohash; the wait is for a first row.
        waitFor(() -> list.getCount() > 0);
        assertTrue(list.getCount() > 0);
    }

    // issue 45: v1screens

    @Test
    public void completionOfARoomThatCannotBeFoundSaysSoAndCloses() throws Exception {
        RegisterCompleteActivity done = start(RegisterCompleteActivity.class, new Intent().putExtra("uuid", "no-such-room"));
        // For a room the server cannot find, the screen shows a toast and finishes.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(finished(done));
    }

    @Test
    public void noServiceScreenLeftBeforeTheServerRefusesShowsNoDialog() throws Exception {
        new Settings(RuntimeEnvironment.getApplication()).setUserToken("lapsed-" + token); // the server refuses it
        RegisterNoServiceActivity activity = start(RegisterNoServiceActivity.class, new Intent().putExtra("uuid", "u-3"));

        activity.findViewById(R.id.register).performClick();
        // Cancel is pressed before the refused request is answered. The wait then runs its full 5
        // s, since no dialog should appear for the closed screen.
        activity.findViewById(R.id.cancel_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    // issue 45: v2screens

    @Test
    public void directRoomGoneBeforeItCouldBeGivenToAgentsTellsTheUser() throws Exception {
        String uuid = registerDirectRoom().getStringExtra("uuid");
        RegisterDirectComplete1Activity done1 = start(RegisterDirectComplete1Activity.class,
                new Intent().putExtra("uuid", uuid).putExtra("type", "직거래"));
        page(done1);
        // The room is deleted after its offer page has loaded, so accepting finds no room to copy.
        ApiClient.getApiService(true).deleteRoomData(token, uuid); // the copy finds no room (404)

        followLink(done1, "altatec://app/room/yes");
        // The failed copy shows the general failure toast and starts no next screen.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(done1).getNextStartedActivity());
    }
}
