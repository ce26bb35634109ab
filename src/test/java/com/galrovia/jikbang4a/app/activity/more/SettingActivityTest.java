package com.galrovia.jikbang4a.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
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
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void showsTheSignedInAccountAndSignsOut() throws InterruptedException {
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.logout);
        for (int i = 0; i < 200 && logout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("member@user.example", ((TextView) activity.findViewById(R.id.email_text)).getText().toString());

        logout.performClick();

        assertFalse(new Settings(activity).isLoggedIn());
        assertEquals("로그아웃 되었습니다", ShadowToast.getTextOfLatestToast());
    }
}
