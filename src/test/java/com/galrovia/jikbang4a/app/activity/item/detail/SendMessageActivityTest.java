/*
 * Robolectric tests of SendMessageActivity built with the extras a room's page passes: a user
 * name, item_id 1002 and is_direct false. One fills the form, sends it and waits for the server's
 * answer; the other checks the request field's length cap.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galrovia.jikbang4a.R;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void messageForARoomIsSentAndAcknowledged() throws InterruptedException {
        // The extras the room's page (DetailViewActivity.openContactMessage) passes.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putExtra("user_name", "김민수").putExtra("item_id", 1002).putExtra("is_direct", false);

        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class, message).setup().get();
        ((EditText) activity.findViewById(R.id.edit_contact)).setText("01012345678");
        ((EditText) activity.findViewById(R.id.edit_more_request)).setText("주말에 볼 수 있나요?");
        ((CheckBox) activity.findViewById(R.id.agree2)).setChecked(true);
        // Sending goes to the server; the loop waits up to about five seconds for the activity to
        // set RESULT_OK, idling the looper so the response callback runs.
        activity.findViewById(R.id.send_message).performClick();
        for (int i = 0; i < 100 && shadowOf(activity).getResultCode() != Activity.RESULT_OK; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The toast names the room by its title from the server for item 1002.
        assertEquals("봉천동 분리형 풀옵션에 문의를 보냈습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCharacterTypedPastTheLimitIsTheOneLeftOut() {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putExtra("user_name", "김민수").putExtra("item_id", 1002).putExtra("is_direct", false);
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class, message).setup().get();
        EditText request = (EditText) activity.findViewById(R.id.edit_more_request);
        // The phrase is 13 characters with its trailing space, so eight copies make 104 and
        // substring keeps the first 80, filling the field exactly to what the test takes as its
        // limit.
        String full = "주말에 볼 수 있나요? ".repeat(8).substring(0, 80);
        request.setText(full);

        request.getText().append("!");

        // The appended character is rejected, so the text is unchanged.
        assertEquals(full, request.getText().toString());
    }
}
