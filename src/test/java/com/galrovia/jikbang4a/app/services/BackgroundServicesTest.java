/*
 * Checks the app's background work under Robolectric, using the server from
 * StandInServer.shared(). Starting SplashActivity queues the region and review downloads, which
 * the test then runs itself. Their output is read back from the region file, the shared
 * preferences and Settings. Other tests call the push-token service directly and send the update
 * and install-referrer broadcasts, then check the device record on the server, the store intent
 * and the stored referrer.
 */
package com.galrovia.jikbang4a.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galrovia.jikbang4a.app.activity.SplashActivity;
import com.galrovia.jikbang4a.support.Settings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void splashStartsTheRegionAndReviewDownloadsWhichKeepTheServersData() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records startService calls instead of running them, so the splash only
        // queues the download intents.
        Robolectric.buildActivity(SplashActivity.class).setup();

        boolean region = false, review = false;
        // Drains the queue of started services until getNextStartedService returns null. Intents
        // for other services are skipped.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
             started = shadowOf(app).getNextStartedService()) {
            String name = started.getComponent().getClassName();
            if (name.equals(DownloadDataService.class.getName())) {
                region = true;
                // create() and handleIntent() run the intent service's work synchronously on this
                // thread, so its files and preferences are written before the loop goes on.
                Robolectric.buildIntentService(DownloadDataService.class, started).create().handleIntent();
            } else if (name.equals(ReviewService.class.getName())) {
                review = true;
                Robolectric.buildIntentService(ReviewService.class, started).create().handleIntent();
            }
        }
        // Both downloads must have been started by the splash, not just one of them.
        assertTrue(region && review);

        File regions = app.getFileStreamPath("addrData.dat");
        // The region download writes addrData.dat into the app's files directory, and its text
        // must include "서울".
        assertTrue(new String(Files.readAllBytes(regions.toPath()), StandardCharsets.UTF_8).contains("서울"));
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // The preferences file named after the package must also hold the "addr" key.
        assertTrue(prefs.contains("addr"));
        Settings settings = new Settings(app);
        // After ReviewService has run, Settings must read a favourite-prompt interval of 5 and a
        // feedback interval of 3.
        assertEquals(5, settings.getReviewZzimEveryCount());
        assertEquals(3, settings.getReviewFeedbackEveryCount());
    }

    @Test
    public void refreshedPushTokenIsRegisteredForThisDevice() throws IOException {
        // setupService creates the service, and onTokenRefresh is called directly to start the
        // registration.
        Robolectric.setupService(PushInstanceIDListenerService.class).onTokenRefresh();

        // The device record is looked up on the server by this install's uuid from Settings.
        JsonObject device = StandInServer.shared().device(new Settings(RuntimeEnvironment.getApplication()).uuid());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("pushToken").getAsString());
        assertEquals("android", device.get("os").getAsString());
    }

    @Test
    public void updateNoticeOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers, and idling the main looper
        // delivers it.
        app.sendBroadcast(new Intent("com.galrovia.jikbang4a.action.UPDATE").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The receiver must open the store page for this package through a view intent.
        assertEquals("market://details?id=com.galrovia.jikbang4a", store.getDataString());
    }

    @Test
    public void installReferrerIsHandedToTheTrackers() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=band&utm_medium=cpa"));
        ShadowLooper.idleMainLooper();

        assertEquals("utm_source=band&utm_medium=cpa",
                app.getSharedPreferences("QuatavoSDK", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
