package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class APTVRActivityTest {

    @Test
    public void withoutALicenceThePlayerDoesNotStartAndTheScreenClosesOnBack() {
        Application app = RuntimeEnvironment.getApplication();
        // As the danji page's VR item opens it.
        Intent intent = new Intent(app, APTVRActivity.class)
                .putExtra("area_danji_id", 3)
                .putExtra("url", "http://127.0.0.1/vr/3.mp4")
                .putExtra("title", "360 VR");

        APTVRActivity activity = Robolectric.buildActivity(APTVRActivity.class, intent).setup().get();

        // The player finds no licence file and refuses to initialise: the screen takes its error path and plays
        // nothing, and back still closes it.
        assertTrue(logged("NexPlayer", "no licence file: /sdcard/test_lic.xml"));

        activity.onBackPressed();
        // finish() was called.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(shadowOf(activity), "isFinishing"));
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
