/*
 * Robolectric tests for the settings screen and the screens it opens: name, password and phone
 * change, push settings, and the notice web page. Each account test signs in through ApiClient,
 * stores the token in Settings, and builds SettingActivity. It then pumps the main looper while
 * sleeping on the test thread, so that background server answers reach the UI, and checks views,
 * toasts, started intents and dialogs. Static state shared between tests, the ButterKnife click
 * flag and the NetworkClient instance, is reset before every test. The server is reached through
 * StandInServer.shared() once per class.
 */
package com.galrovia.jikbang4a.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.v2.api.ApiClient;
import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.change.ChangeNameActivity;
import com.galrovia.jikbang4a.app.activity.change.ChangePWActivity;
import com.galrovia.jikbang4a.app.activity.change.ChangePhoneActivity;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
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

/**
 * Everything runs on Robolectric's simulated main looper, so nothing posted to the UI thread runs
 * until a test idles that looper itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * What a test before may have left: ButterKnife taking no click until the looper has run its
     * re-enable, and the app's request queue holding that test's context (and sign-in).
     */
    @Before
    public void startAfresh() {
        // Both fields are private statics set by reflection; if a library renames either one,
        // setStaticField throws and every test in the class fails here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(NetworkClient.class, "instance", null);
    }

    /** finish() was called. */
    private static boolean finished(android.app.Activity activity) {
        // isFinishing is called reflectively on the activity's shadow and turns true once finish()
        // has run. It is false for a screen that only stays open, such as the password screen
        // after a refused change.
        return ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing");
    }

    @BeforeClass
    public static void startServer() throws IOException {
        // Touches the shared server instance before any test, so the first sign-in has something
        // to reach.
        StandInServer.shared();
    }

    @Test
    public void showsTheSignedInAccountAndSignsOut() throws InterruptedException {
        // The sign-in call returns the User directly on the test thread. Its token is stored in
        // Settings before the activity is built, which is what makes the screen treat the account
        // as signed in.
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);

        // setup() takes the activity through create, start and resume. Its request for account
        // details has been sent but not yet answered.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.logout);
        // Polls at most 200 rounds. Each round sleeps 20 ms of real time so the network thread can
        // finish, then runs 50 ms of looper time so its callbacks reach the views. The loop stops
        // early once the logout button is visible. If the button never appears, the loop ends
        // silently after about 4 s and the email assertion below reports the failure.
        for (int i = 0; i < 200 && logout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("member@user.example", ((TextView) activity.findViewById(R.id.email_text)).getText().toString());

        // No looper idling follows this click, so sign-out and its toast must happen inside the
        // click handler itself.
        logout.performClick();

        assertFalse(new Settings(activity).isLoggedIn());
        assertEquals("로그아웃 되었습니다", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A generic form of the polling loop above, with the same limit of 200 × 20 ms sleeps.
     * Reaching the limit returns quietly, so the caller's next assertion names the failure. Any
     * exception from the condition propagates.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The settings screen of a signed-in account, once its details came from the server. */
    private static SettingActivity settingsOf(String email, String password) throws Exception {
        User user = ApiClient.getApiService(true).signin(email, password);
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(user.secure_token);
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The details layout turns visible only after the account details have come back from the
        // server, so once this returns, every text on the screen is filled.
        waitUntil(() -> activity.findViewById(R.id.detail_info_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void memberChangesTheNameAndSeesItBack() throws Exception {
        SettingActivity settings = settingsOf("member@user.example", "secret12");
        settings.findViewById(R.id.name_text).performClick();
        // getNextStartedActivity pops the intent from the shadow's queue, so each started screen
        // can be read only once.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeNameActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so any extras the settings screen put there reach the
        // change screen.
        final ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.name_text)).setText("홍길순");
        change.findViewById(R.id.btn_ok).performClick();
        // The change screen finishes only after the server accepts the new name. Waiting on
        // finish() also means the toast below has already been shown.
        waitUntil(() -> finished(change));
        assertEquals("이름이 변경 되었습니다.", ShadowToast.getTextOfLatestToast());

        // A freshly built settings screen fetches the account again, so the name here proves the
        // server stored it, not just that the old screen updated a view.
        SettingActivity again = settingsOf("member@user.example", "secret12");
        assertEquals("홍길순", ((TextView) again.findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void agentChangesThePasswordAndSignsInWithTheNewOne() throws Exception {
        SettingActivity settings = settingsOf("sillim@agent.example", "agent501");
        // For this agent account the name row is disabled, and only the password row is used.
        assertFalse(settings.findViewById(R.id.name_text).isEnabled());
        settings.findViewById(R.id.pw_text).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePWActivity.class.getName(), next.getComponent().getClassName());

        final ChangePWActivity change = Robolectric.buildActivity(ChangePWActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.curr_pw)).setText("agent501");
        ((EditText) change.findViewById(R.id.new_pw1)).setText("agent-502");
        ((EditText) change.findViewById(R.id.new_pw2)).setText("agent-502");
        // All three fields must be exactly a text-class password field: TYPE_CLASS_TEXT (0x01) |
        // TYPE_TEXT_VARIATION_PASSWORD (0x80) = 0x81. A field that also carried any other input
        // flag would fail this check.
        for (int id : new int[]{R.id.curr_pw, R.id.new_pw1, R.id.new_pw2}) assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) change.findViewById(id)).getInputType());
        change.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> finished(change));

        assertEquals("비밀번호가 변경 되었습니다", ShadowToast.getTextOfLatestToast());
        // A direct sign-in with the new password; a non-null token shows the server took the
        // change.
        assertNotNull(ApiClient.getApiService(true).signin("sillim@agent.example", "agent-502").secure_token);
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessage() throws Exception {
        SettingActivity settings = settingsOf("member@user.example", "secret12");
        settings.findViewById(R.id.pw_text).performClick();
        final ChangePWActivity change = Robolectric.buildActivity(ChangePWActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.curr_pw)).setText("not-secret1");
        ((EditText) change.findViewById(R.id.new_pw1)).setText("member-2nd");
        ((EditText) change.findViewById(R.id.new_pw2)).setText("member-2nd");
        change.findViewById(R.id.btn_ok).performClick();
        // There is no finish to wait for on a refusal, so the wait is on the server's message
        // arriving as a toast.
        waitUntil(() -> "현재 비밀번호를 확인해 주세요".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("현재 비밀번호를 확인해 주세요", ShadowToast.getTextOfLatestToast());
        // A refused change keeps the screen open so the user can retry.
        assertFalse(finished(change));
    }

    @Test
    public void memberChangesThePhoneWithATextedCode() throws Exception {
        SettingActivity settings = settingsOf("member@user.example", "secret12");
        settings.findViewById(R.id.phone_text).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());

        final ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.phone_text)).setText("01077778888");
        change.findViewById(R.id.send_confirm).performClick();
        // The first wait ends when the server has issued a code for this number, meaning the send
        // request arrived. The second wait ends when the screen has shown its confirmation toast.
        // Only then is the code typed in, as a user would type it from the text message.
        waitUntil(() -> StandInServer.shared().smsCode("01077778888") != null);
        waitUntil(() -> "인증번호가 발송되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.confirm_text)).setText(StandInServer.shared().smsCode("01077778888"));
        change.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> finished(change));

        assertEquals("전화번호가 변경 되었습니다", ShadowToast.getTextOfLatestToast());
        SettingActivity again = settingsOf("member@user.example", "secret12");
        // A fresh settings screen again reads the stored number back from the server.
        assertEquals("01077778888", ((TextView) again.findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void pushSettingsKeepTheSwitchesAndTellTheConsent() throws Exception {
        SettingActivity settings = settingsOf("member@user.example", "secret12");
        settings.findViewById(R.id.push).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), next.getComponent().getClassName());

        final PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class, next).setup().get();
        final Switch events = (Switch) push.findViewById(R.id.event_noti_switch);
        // The switch's starting state is read rather than assumed, so the test works whichever
        // default the stored setting has.
        final boolean was = events.isChecked();
        events.performClick();
        // Waits for two things: the switch to be re-enabled, which means the save has ended, and a
        // dialog to exist. The switch is expected to stay disabled while the save runs.
        waitUntil(() -> events.isEnabled() && ShadowDialog.getLatestDialog() != null);

        // The flipped value is stored in Settings, read here through a new Settings on the same
        // context.
        assertEquals(!was, new Settings(push).getEnablePushNotification());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One button: its right one stays hidden.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void pushSettingLeftBeforeTheSaveEndsSavesWithoutShowingTheConsent() throws Exception {
        // Built with no intent from the settings screen; the push screen needs no extras.
        final PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        final Switch events = (Switch) push.findViewById(R.id.event_noti_switch);
        final boolean was = events.isChecked();
        events.performClick();
        // finish() comes right after the click, before the looper has delivered the save's answer.
        // The save must still complete and store the flipped value, but a finishing screen shows
        // no consent dialog.
        push.finish();
        waitUntil(() -> events.isEnabled());

        assertEquals(!was, new Settings(push).getEnablePushNotification());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noticeOpensItsPageSecurelyAndClosesFromIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("url", "http://www.altatec.com/event/notice/7");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        WebView page = (WebView) notice.findViewById(R.id.web_view);
        // The extra carries an http address, but the page loaded is the https form of it. This
        // shows that the screen upgrades the scheme before loading.
        assertEquals("https://www.altatec.com/event/notice/7", shadowOf(page).getLastLoadedUrl());

        // A true return means the web-view client handled the app-scheme close link itself instead
        // of loading it, and that handling finishes the screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "altatec://app/modal/close"));
        assertTrue(finished(notice));
    }

    @Test
    public void noticesIntentLinkOpensTheAppItNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("url", "http://www.altatec.com/event/notice/7");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        WebView page = (WebView) notice.findViewById(R.id.web_view);

        // An intent: link is parsed as an Android intent URI. The scheme named in its fragment
        // replaces intent, giving the data send?text=hello under that scheme, and the fragment's
        // package entry becomes the started intent's package.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "intent://send?text=hello#Intent;scheme=kakaolink;package=com.kakao.talk;end"));
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals("kakaolink://send?text=hello", opened.getDataString());
        assertEquals("com.kakao.talk", opened.getPackage());
    }
}
