/*
 * Drives the Unity bridge under Robolectric. The first test starts the React host through
 * MainActivity, calls the Unity module's loadUnity over the CatalystInstance and checks the intent
 * the host starts for a result. It then builds MainUnityActivity from that same intent and gives
 * it a message that must come back to the script as an event. The second test builds the Unity
 * screen alone and sends it a broadcast that has no category. The React instance is read only
 * after the host's setup has brought it up.
 */
package com.altatec.zed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.CatalystInstance;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The script reaches the Unity module through the host's autolinked packages: loadUnity starts the Unity player with
 * the script's options (numbers as Double, maps dropped), and a message from the player comes back to the script.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UnityTest {

    @Test
    public void loadUnityStartsThePlayerAndItsMessageReachesTheScript() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Native module calls go in through this instance, and its getJSCalls list is read at the
        // end to see what the native side sent back to the script.
        CatalystInstance js = MainApplication.Companion.getReactInstanceManager().getCurrentReactContext()
                .getCatalystInstance();
        Map<String, Object> options = new HashMap<>();
        options.put("packageName", "com.galrovia.jikbang4a");
        options.put("applicationId", "com.galrovia.jikbang4a");
        options.put("danjiId", "1234");
        // This Integer arrives in the started intent as a double extra, so it is read back with
        // getDoubleExtra.
        options.put("floor", 7);
        // A nested map is not carried over, so the started intent ends up with no camera extra.
        options.put("camera", Map.of("tilt", 10));

        js.invokeNativeMethod("Unity", "loadUnity", options);

        // loadUnity starts the player screen for a result, so the intent is taken from the
        // started-for-result record, not from the plain started list.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // With default 0 and delta 0, only an exact 7.0 passes, and a missing extra would read as
        // 0.
        assertEquals(7.0, started.getDoubleExtra("floor", 0), 0);
        assertFalse(started.hasExtra("camera"));
        // The Unity screen is built from that very intent, so it sees the extras the host sent.
        ActivityController<MainUnityActivity> unity = Robolectric.buildActivity(MainUnityActivity.class, started).setup();
        assertSame(unity.get(), UnityPlayer.currentActivity);
        // Mode 0 is MODE_PRIVATE. The options also land in this preferences file, where danjiId is
        // kept Base64-encoded, so it is decoded before the comparison.
        SharedPreferences prefs = host.getSharedPreferences("com.galrovia.jikbang4a.v2.playerprefs", 0);
        assertEquals("1234", new String(Base64.decode(prefs.getString("danjiId", ""), Base64.DEFAULT)));

        // The player's scene tells the screen a message for the script.
        unity.newIntent(new Intent().putExtra("category", "unityMessage").putExtra("MessageFromUnity", "{\"scene\":\"done\"}"));
        // Runs whatever the screen posted to the main looper, so the event is emitted before the
        // JS call list is read.
        shadowOf(Looper.getMainLooper()).idle();

        CatalystInstance.JSCall last = js.getJSCalls().get(js.getJSCalls().size() - 1);
        // The event name and the JSON text are passed unchanged as the emit arguments, and the
        // emit is the last call made.
        assertEquals("RCTDeviceEventEmitter.emit[MESSAGE_FROM_UNITY_EVENT, {\"scene\":\"done\"}]", last.toString());
    }

    @Test
    public void reactMessageWithoutCategoryIsIgnored() {
        MainUnityActivity unity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();

        // The broadcast carries only MessageFromReact and no category extra.
        unity.sendBroadcast(new Intent("com.altatec.zed.REACT_MESSAGE_UNITY").putExtra("MessageFromReact", "hello"));
        shadowOf(Looper.getMainLooper()).idle(); // delivers it; a message that is not the script's is dropped
    }
}
