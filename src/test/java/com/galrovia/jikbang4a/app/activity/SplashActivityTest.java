/*
 * Runs SplashActivity and IntroActivity under Robolectric, with the local server from
 * StandInServer.shared() answering the startup checks. The splash tests wait by polling. Each
 * round sleeps 20 ms of real time so requests can answer, idles the main looper by 50 ms so posted
 * callbacks and delays run, then looks for a started screen or a dialog. Together they cover the
 * normal first run, a splash stopped during its wait, an app version below the server's minimum
 * and a start with no network. The last test clicks through the intro pages.
 */
package com.galrovia.jikbang4a.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.galrovia.jikbang4a.R;

import java.io.IOException;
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

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** ButterKnife takes no click until the looper has run its re-enable; a test before may have left it off. */
    @Before
    public void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** finish() was called. */
    private static boolean finished(android.app.Activity activity) {
        // Reads the shadow's finishing flag by reflection and unboxes the result to the declared
        // boolean.
        return ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing");
    }

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void firstRunGoesOnToTheIntroAfterTheChecks() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = null;
        // 200 rounds of a 20 ms sleep give about four seconds of real time and ten seconds of
        // looper time for the checks to finish.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }

        // A first run goes to the intro rather than to the home screen.
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The server's latest version (4.10.40) is newer than this one: an optional update, told by a notification.
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the optional update does not hold up the move to the intro.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void splashLeftDuringItsWaitStillOpensTheNextScreen() throws InterruptedException {
        // pause().stop() puts the splash in the background before its wait ends, and the next
        // screen must still start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().get();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }

        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVersionBelowTheServersMinimumMustBeUpdatedFirst() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is lowered before the activity is built, so the version check
        // compares 3.9.0 with the server's minimum.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.9.0";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The update alert is found by its title from resources, so the test follows the string
        // table.
        String title = app.getString(R.string.txt_alert_upgrade_title);
        boolean updateAlert = false;
        for (int i = 0; i < 200 && !updateAlert; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The |= keeps the flag true once any shown dialog matches, and only AlertDialogs
                // with exactly this title count.
                updateAlert |= dialog instanceof android.app.AlertDialog
                        && title.equals(shadowOf((android.app.AlertDialog) dialog).getTitle().toString());
            }
        }

        assertTrue(updateAlert);
        // A required update starts no next screen at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineStartTellsTheNetworkErrorOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();

        int errors = 0;
        for (int i = 0; i < 200 && errors == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            errors = networkErrorAlerts();
        }
        // Ten more rounds after the first alert, about 200 ms of real time and 500 ms of looper
        // time, give a second alert the chance to appear before the count.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals(1, networkErrorAlerts());
    }

    /**
     * Counts AlertDialogs that are still showing with the network-error title; dismissed dialogs
     * and other dialogs are not counted.
     */
    private static int networkErrorAlerts() {
        int alerts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into the text null, so a dialog without a title
            // never matches.
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                    && "네트워크 연결 오류".equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()))) {
                alerts++;
            }
        }
        return alerts;
    }

    @Test
    public void introIsPagedThroughAndLeadsToTheHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View button = intro.findViewById(R.id.button);

        // Four clicks move through the pages, and after them the button is still visible and
        // nothing has started.
        for (int page = 0; page < 4; page++) {
            button.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // The fifth click leaves the intro.
        button.performClick();

        // This is the MainActivity in app.activity.main, not the React host of the same name.
        assertEquals(com.galrovia.jikbang4a.app.activity.main.MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Leaving the intro stores that it need not be shown again, and the intro finishes itself.
        assertFalse(new com.galrovia.jikbang4a.support.Settings(intro).showIntro());
        assertTrue(finished(intro));
    }
}
