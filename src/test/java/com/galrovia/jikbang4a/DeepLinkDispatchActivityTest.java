/*
 * Builds DeepLinkDispatchActivity with a VIEW intent for the same link under two app states and
 * checks which screen it starts. The app status is set on MainApplication's companion before the
 * activity is built, and create() alone is enough for the dispatch to happen. With UNKNOWN the
 * link goes to MainActivity as the dest_uri extra, and with FOREGROUND it goes as the intent's
 * data.
 */
package com.galrovia.jikbang4a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galrovia.jikbang4a.firebase.fcm.AppStatusChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A deep link through DeepLinkDispatchActivity reaches the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DeepLinkDispatchActivityTest {

    /**
     * Wraps a link string in an ACTION_VIEW intent, the form in which a link from outside the app
     * arrives.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void marketingLinkBeforeTheAppRunsOpensMainActivityWithItsDestination() {
        // The status is set first because the dispatch already happens during create().
        MainApplication.Companion.setAppStatus(AppStatusChecker.AppStatus.UNKNOWN);

        DeepLinkDispatchActivity activity = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                link("altatec://app/apt/detail?id=7")).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The link is carried in an extra for MainActivity to open once it starts, and it is
        // compared as a parsed Uri.
        assertEquals(Uri.parse("altatec://app/apt/detail?id=7"), started.getParcelableExtra("dest_uri"));
    }

    @Test
    public void marketingLinkWhileTheAppRunsIsDispatchedToTheScreenItNames() {
        MainApplication.Companion.setAppStatus(AppStatusChecker.AppStatus.FOREGROUND);

        DeepLinkDispatchActivity activity = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                link("altatec://app/apt/detail?id=7")).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Here the link is the started intent's data, not an extra.
        assertEquals(Uri.parse("altatec://app/apt/detail?id=7"), started.getData());
    }
}
