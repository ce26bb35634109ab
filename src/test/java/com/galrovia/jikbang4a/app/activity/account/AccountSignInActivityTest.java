package com.galrovia.jikbang4a.app.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    private static AccountSignInActivity signInScreenFrom(Class<?> from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSignInActivity.class)
                .putExtra("activity", new ComponentName(RuntimeEnvironment.getApplication(), from));
        return Robolectric.buildActivity(AccountSignInActivity.class, intent).setup().get();
    }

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
        signIn.findViewById(R.id.email_sign_in_button).performClick();

        Intent toPassword = nextStarted(signIn);
        assertEquals(AccountPWActivity.class.getName(), toPassword.getComponent().getClassName());
        assertEquals("member@user.example", toPassword.getStringExtra("email"));

        AccountPWActivity password = Robolectric.buildActivity(AccountPWActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.pass_text)).setText("secret12");
        password.findViewById(R.id.email_sign_in_button).performClick();

        Intent back = nextStarted(password);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(new Settings(password).isLoggedIn());
    }

    @Test
    public void malformedEmailIsRefusedWithoutARequest() {
        AccountSignInActivity activity = signInScreenFrom(MainActivity.class);

        ((EditText) activity.findViewById(R.id.pass_text)).setText("member.user.example");
        activity.findViewById(R.id.email_sign_in_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("이메일 형식이 올바르지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
        assertFalse(new Settings(activity).isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
