/*
 * Robolectric tests for the address step of a direct-deal room. The first test follows the page's
 * done link into the photo step and then finds the room in the owner's list. The second test uses
 * a token the server refuses and expects the server's plain-text answer in an alert. Each test
 * starts signed in as the member.
 */
package com.galrovia.jikbang4a.app.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterAddrActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The shared server instance exists before any sign-in in this class.
        StandInServer.shared();
    }

    @Before
    public void signIn() {
        // Runs before each test; the refusal test overwrites this token afterwards.
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
    }

    /**
     * A fixed wait with no stop condition: 50 rounds of a 20 ms sleep plus 50 ms of looper time,
     * about 1 s of real time, enough for the screen's background requests to come back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void directRoomIsPostedGoesOnToPhotosAndShowsInTheOwnersList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAddrActivity.class)
                .putExtra("type", "직거래");
        RegisterAddrActivity addr = Robolectric.buildActivity(RegisterAddrActivity.class, intent).setup().get();
        idle();

        WebView page = (WebView) addr.findViewById(R.id.web_view);
        // The done link is handed straight to the web-view client; the screen answers it by
        // starting the photo step with the room's type and uuid.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "altatec://app/room/done");

        Intent photos = shadowOf(addr).getNextStartedActivity();
        assertEquals(RegisterAddRoomImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("직거래", photos.getStringExtra("type"));
        assertTrue(photos.getStringExtra("uuid").length() > 0);

        RegisterRoomListActivity list = Robolectric.buildActivity(RegisterRoomListActivity.class).setup().get();
        idle();
        // Exactly one row is expected, the room just made, so the member's list must hold no other
        // room when this runs.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void directRoomTheServerRefusesShowsItsPlainTextAnswer() throws InterruptedException {
        // Replaces the token that signIn stored, so the address screen's request is refused.
        new Settings(RuntimeEnvironment.getApplication()).setUserToken("lapsed-token"); // the server refuses it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAddrActivity.class)
                .putExtra("type", "직거래");
        Robolectric.buildActivity(RegisterAddrActivity.class, intent).setup();
        idle();

        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText collects every view in the dialog whose text contains the phrase;
        // exactly one match means the server's answer is shown once.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()
                .findViewsWithText(shown, "로그인이 필요합니다", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
