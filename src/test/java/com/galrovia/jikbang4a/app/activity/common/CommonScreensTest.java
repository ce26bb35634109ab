/*
 * Robolectric tests that build the app's common screens (events, image viewer, notice centre,
 * maintenance, permissions, contact form, call-recording upload) and check what each shows and
 * which intent, request or result it produces. Screens that load data reach the shared server that
 * startServer sets up once for the class, so waitUntil polls for their results while running the
 * main looper. withText and rowOf find a row by its visible text and climb to the RecyclerView
 * child so the click reaches the row's listener. push feeds a push message through the real
 * receiver so the notice centre is opened from the notification's own intent.
 */
package com.galrovia.jikbang4a.app.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTItemListActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.services.PushReceiver;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /** ButterKnife takes no click until the looper has run its re-enable; a test before may have left it off. */
    @Before
    public void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** finish() was called. */
    private static boolean finished(android.app.Activity activity) {
        // The shadow reports whether finish() ran; the call goes through reflection and the
        // Boolean it returns is unboxed.
        return ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing");
    }

    /**
     * Runs once before any test in the class, so every screen that calls the server has one to
     * answer.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Each round sleeps 20 ms to let network threads progress, then runs up to 50 ms of
     * main-looper work so their posted callbacks land; after 200 rounds it returns without
     * failing, leaving the caller's assertion to report the timeout.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Searches the whole window for views whose text matches; returns the first or null, which
     * callers poll on.
     */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The list row that holds this view. */
    private static View rowOf(View view) {
        // Precondition: the view must sit inside a RecyclerView; the loop stops only at the view
        // whose parent is the list, and climbing above the list would hit a parent that is not a
        // View.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Every field the receiver reads is filled; list carries the JSON of the alerted rooms that
     * the notice centre lists.
     */
    private static void push(String roomType, String msgType, String list) {
        Bundle data = new Bundle();
        data.putString("title", "새 알림");
        data.putString("message", "알림이 왔습니다");
        data.putString("room_type", roomType);
        data.putString("msg_type", msgType);
        data.putString("list_message", "새 매물이 올라왔습니다");
        data.putString("list", list);
        // The receiver is set up as a service and given the message directly, so its notification
        // is posted as on a real push.
        Robolectric.setupService(PushReceiver.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void eventsListTheServersMainBannersAndOpenTheirLinks() throws Exception {
        final BannerActivity banners = Robolectric.buildActivity(BannerActivity.class).setup().get();
        final LinearLayout layout = (LinearLayout) banners.findViewById(R.id.banner_layout);
        // The banner list fills asynchronously; two children are expected from the server's
        // answer.
        waitUntil(() -> layout.getChildCount() == 2);
        assertEquals(2, layout.getChildCount());

        // The second banner (index 1) links to event 2, so the opened URL must end in
        // /www/event/2.
        layout.getChildAt(1).performClick();
        Intent link = shadowOf(banners).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/www/event/2"));
        // the server answers the banner's page, with its image
        String page = new String(new URL(link.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("/image/v1/banners/main2.jpg"));
    }

    @Test
    public void imageViewerTitlesThePhotoSwipedTo() {
        // Titles are shown as "title (n/total)" with n counted from 1: position 0 of two gives "거실
        // (1/2)".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("urls", new String[]{"/image/v1/items/1001/images/1", "/image/v1/items/1001/images/2"})
                .putExtra("titles", new String[]{"거실", "주방"})
                .putExtra("position", 0);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        TextView title = (TextView) viewer.findViewById(R.id.txtTitle);
        assertEquals("거실 (1/2)", title.getText().toString());

        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);

        // Changing the pager page retitles at once, without running the looper: page 1 gives "주방
        // (2/2)".
        assertEquals("주방 (2/2)", title.getText().toString());
    }

    @Test
    public void noticeCenterFromAPushListsTheAlertsAndOpensThem() throws Exception {
        // One room alert and one apartment alert, so the centre has a row on each of its two
        // pages.
        push("room", "1", "[{\"id\":\"1001\",\"title\":\"신림동 원룸\"}]");
        push("apt", "12", "[{\"id\":\"101\",\"title\":\"래미안\"}]");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1 carries the pending intent; its saved intent opens the centre
        // as a tap on the notification would.
        Intent opens = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();

        final NotiCenterActivity center = Robolectric.buildActivity(NotiCenterActivity.class, opens).setup().get();
        // The room row appears only after the centre has loaded, so this waits for its text.
        waitUntil(() -> withText(center, "신림동 원룸") != null);
        rowOf(withText(center, "신림동 원룸")).performClick();
        Intent room = shadowOf(center).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), room.getComponent().getClassName());
        // The alert's id arrives as the string "1001" and must reach the detail screen as the int
        // extra item_id.
        assertEquals(1001, room.getIntExtra("item_id", 0));

        ((ViewPager) center.findViewById(R.id.pager)).setCurrentItem(1);
        // The second pager page holds the apartment alerts, loaded separately, so this waits
        // again.
        waitUntil(() -> withText(center, "래미안") != null);
        rowOf(withText(center, "래미안")).performClick();
        Intent apt = shadowOf(center).getNextStartedActivity();
        assertEquals(APTItemListActivity.class.getName(), apt.getComponent().getClassName());
        // Apartment alerts open the complex list keyed by area_danji_id instead of the room
        // detail.
        assertEquals(101, apt.getIntExtra("area_danji_id", 0));
    }

    @Test
    public void maintenanceShowsTheHostedPageOrTheBundledOneWithTheMessage() {
        Intent hosted = new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class)
                .putExtra("url", "http://maintenance.example/public/maintenance/index.html");
        MaintenanceActivity online = Robolectric.buildActivity(MaintenanceActivity.class, hosted).setup().get();
        // The hosted page is given with http and must be loaded with https.
        assertEquals("https://maintenance.example/public/maintenance/index.html",
                shadowOf((WebView) online.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent bundled = new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class)
                .putExtra("message", "02:00 ~ 06:00 <점검>");
        MaintenanceActivity offline = Robolectric.buildActivity(MaintenanceActivity.class, bundled).setup().get();
        // Without a url the bundled page is loaded as data; the message is inserted HTML-escaped,
        // so "<점검>" appears as "&lt;점검&gt;".
        String page = shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("02:00 ~ 06:00 &lt;점검&gt;"));
    }

    @Test
    public void permissionScreenListsWhatIsMissingAndLeavesOnceGranted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        PermissionActivity missing = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // Runs what the screen posted during setup so the list of missing permissions is drawn.
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(missing, missing.getString(R.string.permission_location_title)));
        assertTrue(missing.findViewById(R.id.next).isEnabled());
        assertFalse(finished(missing));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Same request once the permission is granted: the screen ends itself during setup with
        // RESULT_OK.
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        assertTrue(finished(granted));
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }

    @Test
    public void permissionScreenStaysWhileOneLocationPermissionIsMissing() {
        // Only coarse location is granted while both location permissions are asked, so the screen
        // must stay open with next enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        assertFalse(finished(screen));
        assertTrue(screen.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void permissionScreensNextAsksThroughTheLibrarysScreen() {
        // The library keeps the first application it was given; an earlier test's is gone.
        ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
        // Re-initialised with this test's application so the library starts its screen from a live
        // context.
        com.karumi.dexter.Dexter.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.CALL_PHONE});
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        screen.findViewById(R.id.next).performClick();

        // The library starts its screen from the application, so the started intent is read from
        // the application's shadow, not the activity's.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.karumi.dexter.DexterActivity", ask.getComponent().getClassName());
        // Resolving the intent shows the library's activity is declared in the merged manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(ask, 0));
    }

    @Test
    public void contactFormIsSentToTheServer() throws Exception {
        final ContactEmailActivity contact = Robolectric.buildActivity(ContactEmailActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.contact_title)).setText("앱 문의");
        ((EditText) contact.findViewById(R.id.contact_contents)).setText("지도에서 방이 보이지 않습니다.");
        // Sending goes to the server in the background; the screen finishes once it is accepted.
        contact.findViewById(R.id.contact_send).performClick();
        waitUntil(() -> finished(contact));

        // The success toast is the only visible proof the server accepted the form.
        assertEquals(contact.getString(R.string.contact_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedCallRecordingIsUploaded() throws Exception {
        // The phone number in the file name is what the form shows as the recipient.
        File recording = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "통화녹음_01012345678_20240105.m4a");
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // 2048 zero bytes: the upload needs a readable file, not real audio.
            out.write(new byte[2048]);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + recording.getPath()));
        // A sharing app finds this form by the manifest's filter.
        ResolveInfo opens = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        // The share intent has no component, so this checks the manifest filter picks the upload
        // form for audio/mp4 ACTION_SEND.
        assertEquals(CallUploadFormActivity.class.getName(), opens.activityInfo.name);
        // Robolectric needs an explicit component to build the activity, so the resolved one is
        // set.
        share.setClassName(RuntimeEnvironment.getApplication(), opens.activityInfo.name);
        final CallUploadFormActivity form = Robolectric.buildActivity(CallUploadFormActivity.class, share).setup().get();
        // 01012345678 is read from the file name "통화녹음_01012345678_20240105.m4a".
        assertEquals("01012345678", ((TextView) form.findViewById(R.id.recipient)).getText().toString());
        // No dialog yet: the completion dialog must come only after a send.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.sender)).setText("010-9999-0000");
        ((EditText) form.findViewById(R.id.item_id)).setText("1001");
        // The send button is found by its label, not by id.
        withText(form, "전송").performClick();
        // The upload runs off the main thread; its end is seen as an AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertEquals("업로드가 완료되었습니다.", shadowOf(done).getMessage().toString());
    }

    /** A sharing app's provider that names its files but gives no path, as a FileProvider does. */
    public static class NamesOnlyProvider extends ContentProvider {
        /**
         * Each method is a fixed stub; only query and getType matter to the form.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the display name and size columns exist, so the form can learn the file's name
            // but no filesystem path.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{"통화녹음_01012345678_20240105.m4a", 2048});
            return c;
        }
        @Override public String getType(Uri uri) { return "audio/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sharedRecordingWithoutAFilePathClosesTheForm() {
        // Registered under the authority the shared content URI names, so the form's query reaches
        // this provider.
        Robolectric.setupContentProvider(NamesOnlyProvider.class, "recordings.example");
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://recordings.example/1"))
                .setClassName(RuntimeEnvironment.getApplication(), CallUploadFormActivity.class.getName());
        // The form finishes during setup, before any field can be filled.
        CallUploadFormActivity form = Robolectric.buildActivity(CallUploadFormActivity.class, share).setup().get();

        // nothing is left to send (a send would build the upload from no file)
        assertTrue(finished(form));
    }
}
