/*
 * Checks the first-launch send of a promotion log and its retries. The first test launches after
 * the promotion's end date and expects no broadcast, no pending log and a recorded version code.
 * The second stores a pending log and launches twice, so the second launch starts the retry
 * service; after running it the log is still pending. The third sends both ack broadcasts and
 * expects each to remove only the log named by its promotion_key. Robolectric gives each test a
 * fresh application, so stored preferences do not carry between tests.
 */
package com.peldatia.band.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BandActionSenderTest {

    // The log a send made while the promotion ran leaves: its end, 2016-12-18 23:59:59 in Seoul.
    private static final long PROMOTION_END_AT = 1482073199000L;

    @Test
    public void firstLaunchFindsThePromotionExpiredAndSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();

        // The promotion SplashActivity names ended on 2016-12-18.
        BandActionSender.sendAtFirstLaunching(app, "YOUR_BAND_PROMOTION_CODE", "2016-12-18");

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // No pending log is kept when nothing was sent.
        assertTrue(SendLogPreference.getAll(app).isEmpty());
        // The launch itself is recorded, so the next one is not a first launch.
        assertEquals("173", BandCpaPreference.get(app, BandCpaPreference.KEY_VERSION_CODE));
    }

    @Test
    public void laterLaunchRetriesTheStoredLogWhichTheExpiryCheckStillRefuses() {
        Application app = RuntimeEnvironment.getApplication();
        SendLogPreference.put(app, "YOUR_BAND_PROMOTION_CODE", PROMOTION_END_AT);
        // This first call records the launch, so the call below counts as a later launch.
        BandActionSender.sendAtFirstLaunching(app, "YOUR_BAND_PROMOTION_CODE", "2016-12-18");

        BandActionSender.sendAtFirstLaunching(app, "YOUR_BAND_PROMOTION_CODE", "2016-12-18");

        // The later launch must have started the retry service through an explicit component.
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals(BandRetryService.class.getName(), retry.getComponent().getClassName());
        // Runs the service's work on the test thread, so its result can be checked right after.
        Robolectric.buildIntentService(BandRetryService.class, retry).create().handleIntent();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Only the Band app's ACK clears a pending log.
        assertEquals(Map.of("YOUR_BAND_PROMOTION_CODE", String.valueOf(PROMOTION_END_AT)),
                SendLogPreference.getAll(app));
    }

    @Test
    public void bandAppAcksClearOnlyTheirOwnPendingLog() {
        Application app = RuntimeEnvironment.getApplication();
        SendLogPreference.put(app, "YOUR_BAND_PROMOTION_CODE", PROMOTION_END_AT);
        SendLogPreference.put(app, "OTHER_PROMOTION", PROMOTION_END_AT);

        // ACK_SUCCESS must remove the first key and leave the other untouched.
        app.sendBroadcast(new Intent("com.peldatia.band.cpa.ACK_SUCCESS")
                .putExtra("promotion_key", "YOUR_BAND_PROMOTION_CODE"));
        // Broadcasts reach their receivers only when the main looper is idled.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(Map.of("OTHER_PROMOTION", String.valueOf(PROMOTION_END_AT)), SendLogPreference.getAll(app));

        // ACK_FAIL also removes its own key, which leaves the store empty.
        app.sendBroadcast(new Intent("com.peldatia.band.cpa.ACK_FAIL")
                .putExtra("promotion_key", "OTHER_PROMOTION"));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(SendLogPreference.getAll(app).isEmpty());
    }
}
