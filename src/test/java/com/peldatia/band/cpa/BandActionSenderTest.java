package com.peldatia.band.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BandActionSenderTest {

    @Test
    public void firstLaunchFindsThePromotionExpiredAndSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();

        // The promotion SplashActivity names ended on 2016-12-18.
        BandActionSender.sendAtFirstLaunching(app, "YOUR_BAND_PROMOTION_CODE", "2016-12-18");

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(SendLogPreference.getAll(app).isEmpty());
        // The launch itself is recorded, so the next one is not a first launch.
        assertEquals("173", BandCpaPreference.get(app, BandCpaPreference.KEY_VERSION_CODE));
    }
}
