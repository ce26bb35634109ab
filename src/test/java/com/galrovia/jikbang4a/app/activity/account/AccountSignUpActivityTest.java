/*
 * Drives the sign-up screens under Robolectric against the server that StandInServer.shared()
 * starts. It covers email sign-up, an email already taken, phone verification followed by the
 * more-info form, and the agent sign-up with its completion page. Each screen is built from an
 * intent made by from(), whose "activity" extra names the screen to return to. Each flow ends by
 * checking that this component comes back as the next started activity. Replies arrive
 * asynchronously, so the tests poll by sleeping and idling the main looper, either through
 * nextStarted or through an inline loop on a visible sign such as a toast or a re-enabled button.
 */
package com.galrovia.jikbang4a.app.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.activity.register.RegisterMainActivity;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSignUpActivityTest {

    /** ButterKnife takes no click until the looper has run its re-enable; a test before may have left it off. */
    @Before
    public void clicksEnabled() {
        // The flag is static, so a click in one test can leave it false for the next, and setting
        // it by reflection needs no looper run.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @BeforeClass
    public static void startServer() throws IOException {
        // Called once for the class so the server exists before the first activity is built; the
        // accounts, codes and toasts expected below depend on what it answers.
        StandInServer.shared();
    }

    /**
     * Builds the launch intent for screen and carries returnTo as a ComponentName under
     * "activity". The tests later compare a started or forwarded intent with returnTo; for
     * example, from(AccountCertActivity.class, RegisterMainActivity.class) expects
     * RegisterMainActivity at the end of the flow.
     */
    private static Intent from(Class<?> screen, Class<?> returnTo) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("activity", new ComponentName(RuntimeEnvironment.getApplication(), returnTo));
    }

    /**
     * Each round sleeps 20 ms of real time for the reply and then runs the main-looper work due in
     * the next 50 ms. It gives up after 200 rounds, about 4 seconds of sleeping, and returns null,
     * so a caller that reads the component then fails with a NullPointerException.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes the intent off the queue, so a later call does not
            // return it again.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Every submit below is made with all three agreement boxes checked.
     */
    private static void agreeToAll(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.agree1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.agree2)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.agree3)).setChecked(true);
    }

    @Test
    public void guestSignsUpWithAnEmailAndGoesBackWhereItCameFrom() throws InterruptedException {
        AccountSignUpActivity signUp = Robolectric.buildActivity(AccountSignUpActivity.class,
                from(AccountSignUpActivity.class, MainActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.pass_text)).setText("newcomer@user.example");
        agreeToAll(signUp);
        // The click reaches the ButterKnife listener that clicksEnabled switched back on.
        signUp.findViewById(R.id.email_sign_in_button).performClick();

        Intent back = nextStarted(signUp);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("가입이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        // Settings built on the activity reads the stored login state, so the sign-up has to have
        // saved it by the time the next screen starts.
        assertTrue(new Settings(signUp).isLoggedIn());
    }

    @Test
    public void emailAlreadyTakenIsTold() throws InterruptedException {
        AccountSignUpActivity signUp = Robolectric.buildActivity(AccountSignUpActivity.class,
                from(AccountSignUpActivity.class, MainActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.pass_text)).setText("member@user.example");
        agreeToAll(signUp);
        signUp.findViewById(R.id.email_sign_in_button).performClick();
        // Waits, for at most 200 rounds, until the button is enabled again, which the test takes
        // as the request having returned.
        for (int i = 0; i < 200 && !signUp.findViewById(R.id.email_sign_in_button).isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals("이미 가입하셨거나 가입할 수 없는 이메일 입니다", ShadowToast.getTextOfLatestToast());
        // The refused attempt must leave no login stored.
        assertFalse(new Settings(signUp).isLoggedIn());
    }

    @Test
    public void phoneCheckThenMoreInfoMakesAnAccount() throws Exception {
        AccountCertActivity cert = Robolectric.buildActivity(AccountCertActivity.class,
                from(AccountCertActivity.class, RegisterMainActivity.class)).setup().get();
        ((EditText) cert.findViewById(R.id.phone)).setText("01055556666");
        agreeToAll(cert);
        cert.findViewById(R.id.send).performClick();
        // Polls until the send toast appears, so the code has been requested before the next line
        // reads it from the server.
        for (int i = 0; i < 200 && !"인증번호를 발송했습니다".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ((EditText) cert.findViewById(R.id.cert)).setText(StandInServer.shared().smsCode("01055556666"));
        cert.findViewById(R.id.confirm).performClick();

        Intent moreInfo = nextStarted(cert);
        assertEquals(AccountSignUpMoreInfoActivity.class.getName(), moreInfo.getComponent().getClassName());
        // The return target given to the certification screen is forwarded unchanged to the
        // more-info screen.
        assertEquals(new ComponentName(cert, RegisterMainActivity.class), moreInfo.getParcelableExtra("activity"));

        // Built from the very intent the certification screen started, so the more-info screen
        // keeps that return target.
        AccountSignUpMoreInfoActivity info = Robolectric.buildActivity(AccountSignUpMoreInfoActivity.class, moreInfo).setup().get();
        ((EditText) info.findViewById(R.id.email)).setText("landlord@user.example");
        ((EditText) info.findViewById(R.id.real_name)).setText("이몽룡");
        ((EditText) info.findViewById(R.id.password)).setText("room2let!");
        ((EditText) info.findViewById(R.id.confirm_password)).setText("room2let!");
        // Both password fields must carry exactly the text class with the password variation,
        // which masks the typed characters; any extra flag fails the equality.
        for (int id : new int[]{R.id.password, R.id.confirm_password}) assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) info.findViewById(id)).getInputType());
        info.findViewById(R.id.request).performClick();

        // After the request, the flow ends by starting the original return target, with the user
        // logged in.
        Intent back = nextStarted(info);
        assertEquals(RegisterMainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(new Settings(info).isLoggedIn());
    }

    @Test
    public void agentSignUpOpensTheApplicationAndItsCloseLinkGoesBack() throws InterruptedException {
        AccountSignUpActivity signUp = Robolectric.buildActivity(AccountSignUpActivity.class,
                from(AccountSignUpActivity.class, MainActivity.class)).setup().get();
        signUp.findViewById(R.id.seller).performClick();
        // The agent screen starts on the click itself, so a single read without waiting is enough.
        Intent agent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(AccountSignUpAgentActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(new ComponentName(signUp, MainActivity.class), agent.getParcelableExtra("activity"));
        // Only checks that the agent screen can be built from the forwarded intent; nothing on it
        // is asserted.
        Robolectric.buildActivity(AccountSignUpAgentActivity.class, agent).setup();

        // The completion screen is built directly rather than reached through the agent form.
        AccountAgentCompleteActivity done = Robolectric.buildActivity(AccountAgentCompleteActivity.class,
                from(AccountAgentCompleteActivity.class, MainActivity.class)).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) done.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/done.html", shadowOf(page).getLastLoadedUrl());
        // The close link must be handled by the app (true) instead of being loaded in the page,
        // and handling it starts the return target that is read next.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "altatec://app/activity/close"));

        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
