/*
 * Robolectric tests drive the room photo step of RegisterAddRoomImageActivity against the shared
 * StandInServer. Before each test a member signs in and registers a fresh room. Slot 0's album
 * choice is then opened, and either a generated JPEG is returned as the gallery pick or the
 * storage permission path is exercised. Robolectric does not run started services by itself, so
 * pickAndUpload finds the RoomImageService intent the activity started and runs it by hand.
 * waitFor then advances the main looper until the results reach the grid, the save button and
 * toasts.
 */
package com.galrovia.jikbang4a.app.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovia.altatec.models.ItemImage;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.services.RoomImageService;
import com.galrovia.jikbang4a.support.Settings;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The photo step: a photo picked from the gallery is uploaded by RoomImageService and shown.
 * LEGACY graphics: NATIVE BitmapFactory.decodeFile needs java.io opened to Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RoomPhotoUploadTest {

    /**
     * Permissions are granted or denied on this application, and the user token is stored through
     * Settings built on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String uuid;

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before any test, so the API calls in the @Before method reach a running
        // server.
        StandInServer.shared();
    }

    /** A member with a room of his own (posting its type registers it). */
    @Before
    public void signInWithARoom() {
        // The returned secure_token is used twice: it is saved in Settings, which the upload
        // relies on (the refusal test clears it), and it is sent when posting the room type.
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(app).setUserToken(member.secure_token);
        // The nanoTime suffix gives every test its own room, so photos uploaded by one test never
        // show up in another test's room on the shared server.
        uuid = "photo-room-" + System.nanoTime();
        ApiClient.getApiService(false).postDataType(member.secure_token, uuid, "원룸");
        Environment.getExternalStorageDirectory().mkdirs();
        // With the permission already granted, the album choice goes straight to the gallery pick;
        // the permission test denies it again before opening.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Runs at most 100 rounds of a 50 ms sleep plus a 50 ms looper advance, roughly five seconds
     * in all. On timeout it returns quietly, so the assertion that follows is what reports the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the main-thread work that is due, including results posted back from background
            // threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the photo step of the room and chooses the album for slot 0. */
    private RegisterAddRoomImageActivity openAlbumForSlot0() throws Exception {
        RegisterAddRoomImageActivity activity = Robolectric.buildActivity(RegisterAddRoomImageActivity.class,
                new Intent(app, RegisterAddRoomImageActivity.class).putExtra("uuid", uuid).putExtra("type", "직거래"))
                .setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Cells exist only once the adapter has filled the grid, so wait before clicking into cell
        // 0.
        waitFor(() -> grid.getChildCount() > 0);

        grid.getChildAt(0).findViewById(R.id.btn).performClick();
        // btn opens the choice dialog, and btn_2 in it picks the album for the slot.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_2).performClick();
        return activity;
    }

    /** Opens the photo step of the room, picks a JPEG from the gallery for slot 0 and runs the upload. */
    private RegisterAddRoomImageActivity pickAndUpload() throws Exception {
        RegisterAddRoomImageActivity activity = openAlbumForSlot0();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album must be opened as an ACTION_PICK started for a result; that result is later
        // fed back through receiveResult.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes a real 400x300 solid-blue JPEG at quality 90 so that BitmapFactory.decodeFile,
        // under LEGACY graphics, has an actual file to read.
        File photo = File.createTempFile("gallery", ".jpg", app.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands back the file's Uri as if the user had picked it in the gallery.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent upload = shadowOf(app).getNextStartedService();
        // Other services may have been started first, so skip ahead to the RoomImageService
        // intent.
        while (upload != null && !RoomImageService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        // handleIntent runs the service's work on this thread, so the upload has finished when
        // this call returns.
        Robolectric.buildIntentService(RoomImageService.class, upload).create().handleIntent();
        return activity;
    }

    @Test
    public void pickedPhotoIsUploadedShownInItsSlotAndKeptForTheRoom() throws Exception {
        RegisterAddRoomImageActivity activity = pickAndUpload();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        TextView save = (TextView) activity.findViewById(R.id.btn_save_text);
        // Slot 0 gets its item and the save button shows its normal label again only after the
        // upload result has been handled.
        waitFor(() -> grid.getAdapter().getItem(0) != null && "다음".contentEquals(save.getText()));

        String url = ((ItemImage) grid.getAdapter().getItem(0)).img_url;
        assertTrue(url, url.startsWith("/photos/"));
        ImageView shown = (ImageView) grid.getChildAt(0).findViewById(R.id.image);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.no_image).getVisibility());
        // the photo is drawn in its cell, not beside it
        assertTrue(shown.getHeight() > 0 && shown.getBottom() <= grid.getChildAt(0).getHeight());

        // The room's photo list on the server holds the upload in slot 0 and the 14 empty slots.
        String images = ApiClient.getApiService(true).getDetailData(uuid).images;
        // images is a JSON array text, for example ["/photos/a.jpg","",...], with the upload first
        // and empty strings after it.
        assertTrue(images, images.startsWith("[\"" + url + "\",\"\""));
    }

    @Test
    public void albumOpensOnceTheUserGrantsTheStoragePermission() throws Exception {
        // Denying the permission before opening makes the album choice ask for it rather than
        // start the pick.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        RegisterAddRoomImageActivity activity = openAlbumForSlot0();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The first started-for-result entry is the permission request itself; after that nothing
        // is queued, which shows the pick has not started yet.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Replays the user's answer with the request code and permissions the activity asked with,
        // as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    }

    @Test
    public void uploadRefusedByTheServerIsToldAndLeavesTheSlotEmpty() throws Exception {
        // With no token the server refuses the upload, though the pick and the service run go
        // exactly as in the success test.
        new Settings(app).setUserToken(null);
        RegisterAddRoomImageActivity activity = pickAndUpload();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("이미지 업로드에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // After a refused upload the slot stays null, the empty-slot placeholder stays visible and
        // the save label comes back.
        assertNull(grid.getAdapter().getItem(0));
        assertEquals("다음", ((TextView) activity.findViewById(R.id.btn_save_text)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.no_image).getVisibility());
    }
}
