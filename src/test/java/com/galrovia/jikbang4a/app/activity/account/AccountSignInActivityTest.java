/*
 * Walks the account screens through sign-in, a wrong password, a wrong code, a malformed e-mail,
 * and finding an e-mail by phone followed by the password reset, with StandInServer.shared()
 * answering the requests. Each screen is built from the intent the previous one started, so extras
 * such as email, activity and findPassword carry the flow from screen to screen. Server answers
 * arrive asynchronously, so nextStarted and waitUntil alternate a 20 ms sleep with 50 ms of looper
 * time for up to 200 rounds. Results between screens are handed back by hand with receiveResult,
 * in the order the screens were opened.
 */
package com.galrovia.jikbang4a.app.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * The activity extra names the screen the flow returns to on success; the first test expects
     * MainActivity once the password is accepted.
     */
    private static AccountSignInActivity signInScreenFrom(Class<?> from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSignInActivity.class)
                .putExtra("activity", new ComponentName(RuntimeEnvironment.getApplication(), from));
        return Robolectric.buildActivity(AccountSignInActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 200 rounds and returns the first screen the activity starts, or null if none
     * starts within them.
     */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void memberSignsInWithEmailThenPasswordAndGoesBackWhereItCameFrom() throws InterruptedException {
        AccountSignInActivity signIn = signInScreenFrom(MainActivity.class);
        ((EditText) signIn.findViewById(R.id.pass_text)).setText("member@user.example");
        // The sign-in screen's pass_text field holds the e-mail. The password screen opens only
        // after an asynchronous step, hence nextStarted.
        signIn.findViewById(R.id.email_sign_in_button).performClick();

        Intent toPassword = nextStarted(signIn);
        assertEquals(AccountPWActivity.class.getName(), toPassword.getComponent().getClassName());
        // The e-mail travels on as an extra, so the password screen knows whose password it asks
        // for.
        assertEquals("member@user.example", toPassword.getStringExtra("email"));

        // Built from the started intent, so the email extra comes along.
        AccountPWActivity password = Robolectric.buildActivity(AccountPWActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.pass_text)).setText("secret12");
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) password.findViewById(R.id.pass_text)).getInputType()); // typed hidden
        password.findViewById(R.id.email_sign_in_button).performClick();

        Intent back = nextStarted(password);
        // Success returns to the screen named in the activity extra given to the first screen.
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A fresh Settings instance reads what the screen stored, so this checks the saved sign-in
        // state.
        assertTrue(new Settings(password).isLoggedIn());
    }

    @Test
    public void wrongPasswordIsToldAndKeepsTheMemberSignedOut() throws Exception {
        // The password screen is opened directly with an email and an activity extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountPWActivity.class)
                .putExtra("email", "member@user.example")
                .putExtra("activity", new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        AccountPWActivity password = Robolectric.buildActivity(AccountPWActivity.class, intent).setup().get();
        ((EditText) password.findViewById(R.id.pass_text)).setText("not-secret1");
        password.findViewById(R.id.email_sign_in_button).performClick();

        // waitUntil ends without failing after 200 rounds, so the toast is asserted again on the
        // next line.
        waitUntil(() -> "비밀번호를 확인해주세요".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("비밀번호를 확인해주세요", ShadowToast.getTextOfLatestToast());
        // The rejected password leaves no stored sign-in.
        assertFalse(new Settings(password).isLoggedIn());
    }

    @Test
    public void wrongCodeWhenFindingTheEmailShowsTheServersMessage() throws Exception {
        final AccountFindActivity find = Robolectric.buildActivity(AccountFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountFindActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.activity_account_find_phone_number)).setText("01012345678");
        // Sending the code enables the OK button once the server has answered, and the wait below
        // looks for exactly that.
        find.findViewById(R.id.activity_account_find_send_authenticated_number).performClick();
        waitUntil(() -> find.findViewById(R.id.activity_account_find_ok).isEnabled());
        // The code the server generated for this phone is read only to pick a different one:
        // 111111 if it is 000000, and 000000 otherwise.
        String sent = StandInServer.shared().smsCode("01012345678");
        ((EditText) find.findViewById(R.id.activity_account_find_authenticated_number)).setText("000000".equals(sent) ? "111111" : "000000");
        find.findViewById(R.id.activity_account_find_ok).performClick();

        waitUntil(() -> "인증번호를 확인해 주세요".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code ends in this toast.
        assertEquals("인증번호를 확인해 주세요", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedEmailIsRefusedWithoutARequest() {
        AccountSignInActivity activity = signInScreenFrom(MainActivity.class);

        ((EditText) activity.findViewById(R.id.pass_text)).setText("member.user.example");
        // The e-mail check runs on the click itself, so one idle is enough and no server call is
        // made.
        activity.findViewById(R.id.email_sign_in_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("이메일 형식이 올바르지 않습니다.", ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so the member can correct the text and try again.
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
        assertFalse(new Settings(activity).isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** ButterKnife takes no click until the looper has run its re-enable; a test before may have left it off. */
    @Before
    public void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** finish() was called. */
    private static boolean finished(android.app.Activity activity) {
        return ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing");
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before every round, so a condition that is already true returns
        // at once; on timeout the method returns without failing.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void emailFoundByPhoneLeadsToThePasswordReset() throws Exception {
        Intent signInIntent = new Intent(RuntimeEnvironment.getApplication(), AccountSignInActivity.class)
                .putExtra("activity", new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        AccountSignInActivity signIn = Robolectric.buildActivity(AccountSignInActivity.class, signInIntent).setup().get();
        // The find button starts the find screen at once, so no waiting is needed here.
        signIn.findViewById(R.id.find).performClick();
        Intent findIntent = shadowOf(signIn).getNextStartedActivity();

        // Find the e-mail: the phone gets a code, the code gives the accounts of that phone.
        final AccountFindActivity find = Robolectric.buildActivity(AccountFindActivity.class, findIntent).setup().get();
        ((EditText) find.findViewById(R.id.activity_account_find_phone_number)).setText("01012345678");
        find.findViewById(R.id.activity_account_find_send_authenticated_number).performClick();
        waitUntil(() -> find.findViewById(R.id.activity_account_find_ok).isEnabled());
        ((EditText) find.findViewById(R.id.activity_account_find_authenticated_number))
                .setText(StandInServer.shared().smsCode("01012345678"));
        // The real code leads to the result screen that lists the phone's accounts.
        find.findViewById(R.id.activity_account_find_ok).performClick();

        Intent resultIntent = nextStarted(find);
        assertEquals(AccountFindResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        AccountFindResultActivity result = Robolectric.buildActivity(AccountFindResultActivity.class, resultIntent).setup().get();
        assertEquals("member@user.example",
                ((TextView) result.findViewById(R.id.account_find_item_email)).getText().toString());
        // This only sets the result screen's result; the next step passes it back by hand.
        result.findViewById(R.id.activity_account_find_result_find_password).performClick();

        // The choice goes back through the find screen to sign-in, which asks the server and opens the password screen.
        shadowOf(find).receiveResult(resultIntent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        // Receiving the choice makes the find screen set its own result and finish.
        assertTrue(finished(find));
        // The find screen's result is fed to sign-in under the intent that started the find
        // screen.
        shadowOf(signIn).receiveResult(findIntent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        Intent password = nextStarted(signIn);
        assertEquals(AccountPWActivity.class.getName(), password.getComponent().getClassName());
        // findPassword makes the password screen go on to the reset instead of asking for a
        // password.
        assertTrue(password.getBooleanExtra("findPassword", false));

        AccountPWActivity pw = Robolectric.buildActivity(AccountPWActivity.class, password).setup().get();
        // The password screen starts the reset screen during setup, with no click.
        Intent reset = shadowOf(pw).getNextStartedActivity();
        assertEquals(AccountFindPWActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("member@user.example", reset.getStringExtra("email"));

        final AccountFindPWActivity findPW = Robolectric.buildActivity(AccountFindPWActivity.class, reset).setup().get();
        // The reset screen is prefilled with the e-mail from its extra.
        assertEquals("member@user.example", ((EditText) findPW.findViewById(R.id.pass_text)).getText().toString());
        findPW.findViewById(R.id.email_sign_in_button).performClick();
        // The reset screen finishes once the reset request is done.
        waitUntil(() -> finished(findPW));
        assertTrue(finished(findPW));
        boolean resetAsked = false;
        // Searches the server's reports for one with this e-mail and the kind password_reset; the
        // has check skips reports without an email field.
        for (com.google.gson.JsonObject kept : StandInServer.shared().reports()) {
            resetAsked |= kept.has("email") && "member@user.example".equals(kept.get("email").getAsString())
                    && "password_reset".equals(kept.get("kind").getAsString());
        }
        assertTrue(resetAsked);
    }
}
