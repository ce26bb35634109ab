package com.altatec.zed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Unity.loadUnity starts the Unity screen with the script's options as extras: numbers as Double, maps dropped. */
@RunWith(RobolectricTestRunner.class)
public class UnityTest {

    @Test
    public void loadUnityStartsTheUnityScreenWithTheOptions() {
        ReactPackage modules = new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext context) {
                return Collections.<NativeModule>singletonList(new Unity(context));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext context) {
                return Collections.emptyList();
            }
        };
        ReactInstanceManager host = new ReactInstanceManager(RuntimeEnvironment.getApplication(),
                Collections.singletonList(modules), "index", false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        host.onHostResume(screen);
        host.createReactContextInBackground();
        Map<String, Object> options = new HashMap<>();
        options.put("danjiId", "1234");
        options.put("vr", true);
        options.put("floor", 7);
        options.put("camera", Collections.singletonMap("tilt", 10));

        host.getCurrentReactContext().getCatalystInstance().invokeNativeMethod("Unity", "loadUnity", options);

        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MainUnityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("launch", started.getStringExtra("category"));
        assertEquals("1234", started.getStringExtra("danjiId"));
        assertEquals(true, started.getBooleanExtra("vr", false));
        assertEquals(7.0, started.getDoubleExtra("floor", 0), 0);
        assertFalse(started.hasExtra("camera"));
    }
}
