package com.galrovia.jikbang4a.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.support.design.widget.NavigationView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    private static View waitForText(MainActivity activity, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void roomsHomeShowsTheNewsFromTheServer() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View news = waitForText(activity, "원룸 계약 체크리스트");

        assertNotNull(news);
        assertEquals(View.VISIBLE, news.getVisibility());
    }

    @Test
    public void drawerSendsAGuestToSignUpAndBackHere() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.menu).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);

        drawer.getMenu().performIdentifierAction(R.id.settings, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new ComponentName(activity, MainActivity.class), next.getParcelableExtra("activity"));
    }
}
