/*
 * Checks how external links are turned into started activities, from two entry points. Three tests
 * hand a conversion map straight to the AppsFlyer conversion listener, as an install's attribution
 * would arrive. One launches MainActivity with a VIEW intent that carries a dynamic link. Each
 * test idles the main looper before it reads the next started activity, so any work posted there
 * has already run.
 */
package com.galrovia.jikbang4a.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.app.activity.common.UriActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

/** A link from outside the app (an install's attribution, a dynamic link) is opened by ExternalLinkTask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ExternalLinkTaskTest {

    @Before
    public void runTasksInPlace() {
        // Runs each AsyncTask's background step inline on the calling thread, so idling the main
        // looper is the only waiting a test needs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void firstLaunchDeepLinkFromTheInstallAttributionOpensTheAppScreenThatHandlesIt() {
        Application app = RuntimeEnvironment.getApplication();

        AppsFlyerLib.getInstance().getConversionListener().onConversionDataSuccess(
                Map.of("af_dp", "altatec://app/apt/detail?id=7", "is_first_launch", true));
        shadowOf(Looper.getMainLooper()).idle();

        // The intent is recorded on the application, not on an activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UriActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("altatec://app/apt/detail?id=7"), opened.getData());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // test requires that bit. The AND is non-zero only when the bit is set.
        assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void organicInstallAttributionWithoutADeepLinkOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();

        AppsFlyerLib.getInstance().getConversionListener().onConversionDataSuccess(
                Map.of("af_status", "Organic", "is_first_launch", true));
        shadowOf(Looper.getMainLooper()).idle();

        // The map has no af_dp key, so no activity start is expected, and getNextStartedActivity
        // returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webLinkWithSeveralParametersReachesTheAppOpenerWhole() {
        Application app = RuntimeEnvironment.getApplication();

        AppsFlyerLib.getInstance().getConversionListener().onConversionDataSuccess(
                Map.of("af_dp", "https://www.example.com/notice?id=3&tab=2", "is_first_launch", true));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // getQueryParameter decodes the url parameter. Matching the whole link, including the part
        // after its &, shows that its second parameter was not split off into the outer URI.
        assertEquals("https://www.example.com/notice?id=3&tab=2", opened.getData().getQueryParameter("url"));
    }

    @Test
    public void webLinkOfADynamicLinkOpensThroughTheAppOpener() {
        Intent dynamicLink = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://jikbang.page.link/?link=https://www.example.com/notice/3"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, dynamicLink).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The raw data string is compared, so the link must reappear unencoded as the url
        // parameter of the opened URI.
        assertEquals("exampleapp://app/open?url=https://www.example.com/notice/3", opened.getDataString());
    }
}
