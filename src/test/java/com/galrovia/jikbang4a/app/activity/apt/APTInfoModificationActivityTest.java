/*
 * Covers the request form for correcting a complex's information. A filled request for a known
 * complex must end in a shown dialog, with the server keeping a suggestion for that complex. A
 * request for an unknown id must also be answered with a dialog, and after confirming it the
 * request button must be enabled again. A name given without an email must be refused with a toast
 * before anything is sent. Sending is asynchronous, so the first two tests poll for the latest
 * dialog while idling the main looper.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galrovia.jikbang4a.R;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class APTInfoModificationActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Runs the activity through setup() with a title and apt_id 1, so it is resumed and its views
     * can be used at once.
     */
    private static APTInfoModificationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTInfoModificationActivity.class)
                .putExtra("title", "래미안대치팰리스").putExtra("apt_id", 1);
        return Robolectric.buildActivity(APTInfoModificationActivity.class, intent).setup().get();
    }

    @Test
    public void requestIsSentAndAcknowledged() throws InterruptedException, IOException {
        APTInfoModificationActivity activity = open();
        ((EditText) activity.findViewById(R.id.content)).setText("세대수가 다릅니다");

        // The send completes off the main thread. The loop waits at most about 5 s for any dialog,
        // and a timeout shows up as the assertion failure just after it.
        activity.findViewById(R.id.btnRequest).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // Only the last kept suggestion is checked, so whatever the shared server already holds
        // does not affect the result. Its apartmentId must be the apt_id extra, 1.
        List<JsonObject> kept = StandInServer.shared().suggestions();
        assertEquals(1, kept.get(kept.size() - 1).get("apartmentId").getAsInt());
    }

    @Test
    public void failedRequestIsToldAndCanBeSentAgain() throws InterruptedException {
        // a complex the server does not know
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTInfoModificationActivity.class)
                .putExtra("title", "없는 단지").putExtra("apt_id", 999);
        APTInfoModificationActivity activity = Robolectric.buildActivity(APTInfoModificationActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("세대수가 다릅니다");
        // The button is kept in a variable so that its enabled state can be read after the error
        // dialog is dismissed.
        View request = activity.findViewById(R.id.btnRequest);

        request.performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // Confirming the error dialog is the step after which the form must accept a new send.
        dialog.findViewById(R.id.btn_confirm).performClick();
        // An enabled button here is what lets the user send the failed request again.
        assertTrue(request.isEnabled());
    }

    @Test
    public void nameWithoutEmailIsRefused() {
        APTInfoModificationActivity activity = open();
        ((EditText) activity.findViewById(R.id.content)).setText("세대수가 다릅니다");
        ((EditText) activity.findViewById(R.id.userName)).setText("홍길동");

        // No polling is needed, because the refusal happens synchronously inside the click and its
        // toast is already recorded.
        activity.findViewById(R.id.btnRequest).performClick();

        assertEquals("이메일을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        // A refused request must leave the button enabled, so the user can add an email and send.
        assertTrue(activity.findViewById(R.id.btnRequest).isEnabled());
    }
}
