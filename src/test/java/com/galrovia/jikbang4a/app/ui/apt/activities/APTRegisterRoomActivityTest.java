/*
 * Walks APTRegisterRoomActivity through one full listing registration against the shared
 * StandInServer, with a member signed in before each test. The register screen hands the complex
 * search to APTSearchDanjiActivity as a start-for-result. The test builds that screen from the
 * captured intent, picks a result and feeds it back with receiveResult. It then picks a dong from
 * the dialog, re-enters the unit number, registers, closes the confirmation dialog and reads the
 * posted contact from the server.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.ZBDialog;
import com.galrovia.jikbang4a.support.Settings;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class APTRegisterRoomActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void signIn() {
        // Each test signs in through the API and saves the returned secure_token in Settings, so
        // the screen finds a stored user token.
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
    }

    /**
     * Sleeps 20 ms and then runs the main-looper tasks due within the next 50 ms, fifty times
     * over, so replies from other threads can post back; that is about 1 second of real time and
     * 2.5 seconds of looper time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Clicks the first row whose text starts with label, so a row that carries more text after the
     * name still matches; if no row does, the AssertionError names the label.
     */
    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(label)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void searchesAComplexPicksADongAndRegistersTheListing() throws Exception {
        APTRegisterRoomActivity register = Robolectric.buildActivity(APTRegisterRoomActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editTextHo)).setText("1203");
        ((EditText) register.findViewById(R.id.editTextPhoneNumberSecond)).setText("1234");
        ((EditText) register.findViewById(R.id.editTextPhoneNumberThird)).setText("5678");
        ((CheckBox) register.findViewById(R.id.checkBoxPrivacyAgree)).setChecked(true);
        register.findViewById(R.id.registerButton).performClick();
        assertEquals("아파트 명을 확인해 주세요", ShadowToast.getTextOfLatestToast()); // no complex picked yet

        register.findViewById(R.id.buttonApartSearch).performClick();
        // The search is started for a result; the captured intent both builds the search screen
        // and, further down, keys the result sent back.
        Intent searchIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        APTSearchDanjiActivity search = Robolectric.buildActivity(APTSearchDanjiActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("대치");
        // Typing the query starts a search, and idle() gives its results time to fill the list
        // before a row is picked.
        idle();
        pick((ListView) search.findViewById(R.id.listView), "대치은마");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(register).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        assertEquals("대치은마", ((TextView) register.findViewById(R.id.buttonApartSearch)).getText().toString());
        // Choosing the complex also fills in a dong, 101동, before any dong is picked by hand.
        assertEquals("101동", ((TextView) register.findViewById(R.id.textViewDong)).getText().toString());
        register.findViewById(R.id.selectDongButton).performClick();
        // The dong dialog is a DialogFragment added by transaction; executing pending transactions
        // lets findFragmentByTag find it.
        register.getFragmentManager().executePendingTransactions();
        Dialog dongs = ((DialogFragment) register.getFragmentManager().findFragmentByTag("dongDialog")).getDialog();
        pick(((AlertDialog) dongs).getListView(), "103동");
        assertEquals("103동", ((TextView) register.findViewById(R.id.textViewDong)).getText().toString());

        ((EditText) register.findViewById(R.id.editTextHo)).setText("1203"); // picking the complex cleared it
        register.findViewById(R.id.registerButton).performClick();
        idle();

        // The latest dialog is expected to be the ZBDialog confirming registration; its left
        // button finishes the screen.
        ZBDialog done = (ZBDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.left_button).performClick();
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(shadowOf(register), "isFinishing")); // finish() was called
        List<JsonObject> sent = StandInServer.shared().contacts();
        // The last contact the server kept carries the phone as one string: 010 followed by the
        // typed parts 1234 and 5678, giving 01012345678.
        assertEquals("01012345678", sent.get(sent.size() - 1).getAsJsonObject("body").get("phone").getAsString()); // the default prefix
    }
}
