/*
 * Robolectric tests of the reward request screens, run against the shared StandInServer, whose
 * items 1001, 1006 and 99999 each play a role here. The intro test checks that the intro screen
 * passes item_id on to RewardRequestActivity and finishes once it gets RESULT_OK. The lookup tests
 * set the number in editItemId and watch layoutItemInfo and toasts, while the last test fills the
 * whole form, including the date and time dialogs and a gallery capture, and expects the
 * completion dialog. waitFor advances the main looper so the asynchronous lookups and the post can
 * finish.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardRequestTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before any test, so the activities' lookups reach a running server.
        StandInServer.shared();
    }

    /**
     * Polls for at most 100 rounds of 50 ms sleep plus a 50 ms main-looper advance. On timeout it
     * returns quietly, so a condition that never holds simply uses up the whole wait.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean finished(Activity activity) throws ReflectiveOperationException {
        // Reads Activity's private mFinished flag by reflection, which becomes true once finish()
        // has been called.
        Field f = Activity.class.getDeclaredField("mFinished");
        f.setAccessible(true);
        return f.getBoolean(activity);
    }

    @Test
    public void introGoesOnToTheRequestOfTheRoomAndClosesWhenItIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRequestIntroActivity.class).putExtra("item_id", 1001);
        RewardRequestIntroActivity intro = Robolectric.buildActivity(RewardRequestIntroActivity.class, intent).setup().get();

        intro.findViewById(R.id.next).performClick();
        // Runs the click's posted work so that the started activity has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(intro).getNextStartedActivity();
        assertEquals(RewardRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1001, request.getIntExtra("item_id", 0));
        // Returning RESULT_OK from the request screen is what must close the intro.
        shadowOf(intro).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(finished(intro));
    }

    @Test
    public void onlyTheLookupButtonLooksUpTheTypedNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRequestActivity.class).putExtra("item_id", 1001);
        RewardRequestActivity activity = Robolectric.buildActivity(RewardRequestActivity.class, intent).setup().get();
        // The initial item_id 1001 is looked up when the screen opens, and its info becomes
        // visible when that lookup returns.
        waitFor(() -> activity.layoutItemInfo.getVisibility() == View.VISIBLE);

        // Tapping into the field to change the number looks nothing up.
        activity.editItemId.setText("99999");
        // Runs the full wait on purpose: the info must still be visible afterwards, showing that
        // the click in the field started no lookup.
        activity.editItemId.performClick();
        waitFor(() -> activity.layoutItemInfo.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.layoutItemInfo.getVisibility());
        // String.valueOf turns a missing toast into "null", so the check also passes when no toast
        // was shown at all.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("존재하지 않는"));

        activity.findViewById(R.id.reward_request_button_item_id).performClick();
        waitFor(() -> activity.layoutItemInfo.getVisibility() != View.VISIBLE);
        // Looking up the unknown number 99999 hides the info panel and toasts that number back.
        assertEquals(View.GONE, activity.layoutItemInfo.getVisibility());
        assertEquals("등록번호[99999]는 존재하지 않는 매물입니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directDealLookedUpAfterARoomClearsTheRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRequestActivity.class).putExtra("item_id", 1001);
        RewardRequestActivity activity = Robolectric.buildActivity(RewardRequestActivity.class, intent).setup().get();
        waitFor(() -> activity.layoutItemInfo.getVisibility() == View.VISIBLE);

        // 1006 is a direct deal, which cannot be asked for: the room shown before must not stay.
        activity.editItemId.setText("1006");
        activity.findViewById(R.id.reward_request_button_item_id).performClick();
        waitFor(() -> activity.layoutItemInfo.getVisibility() != View.VISIBLE);

        // After item 1006 is looked up, the panel filled for 1001 must be hidden rather than left
        // showing.
        assertEquals(View.GONE, activity.layoutItemInfo.getVisibility());
    }

    @Test
    public void filledRequestIsPostedAndConfirmed() throws Exception {
        // Granted up front, so choosing the gallery starts the pick directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRequestActivity.class).putExtra("item_id", 1001);
        RewardRequestActivity activity = Robolectric.buildActivity(RewardRequestActivity.class, intent).setup().get();
        waitFor(() -> activity.layoutItemInfo.getVisibility() == android.view.View.VISIBLE);

        activity.checkReason0.performClick();
        activity.editRequestContent.setText("중개사무소에 방문했지만 그 방은 이미 나간 뒤였습니다.");
        activity.editName.setText("홍길동");
        activity.editPhone.setText("01012345678");
        activity.checkPrivacy.setChecked(true);

        activity.findViewById(R.id.reward_request_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, as DatePicker expects.
        date.updateDate(2026, 11, 1);
        // Calling onClick with BUTTON_POSITIVE delivers the set values to the activity's listener
        // just as tapping OK would.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.reward_request_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);

        // The call list capture, picked from the gallery.
        File capture = new File(activity.getCacheDir(), "call_list.jpg");
        try (FileOutputStream out = new FileOutputStream(capture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.requestImageCallList.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the choice list is the gallery, which the ACTION_PICK check below confirms.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult matches this intent to the pending start and delivers the capture's Uri as
        // the picked image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(capture)));

        activity.buttonRequest.performClick();
        // The time picker was the latest dialog until now, so a different dialog that is showing
        // must be the one opened by the request.
        waitFor(() -> ShadowDialog.getLatestDialog() != time && ShadowDialog.getLatestDialog().isShowing());

        Dialog confirmed = ShadowDialog.getLatestDialog();
        assertTrue(confirmed.isShowing());
        // The dialog's content_text must begin with the completion message, which confirms the
        // post succeeded.
        assertTrue(String.valueOf(((TextView) confirmed.findViewById(R.id.content_text)).getText()).startsWith("신청이 정상적으로 완료되었습니다"));
    }
}
