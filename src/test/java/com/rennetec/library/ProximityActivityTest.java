package com.rennetec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProximityActivityTest {

    @Test
    public void opensWithItsConfigurationAppliesAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> configuration = new HashMap<>();
        configuration.put("API_KEY", "key-1");
        configuration.put("APPLICATION_ID", "app-1");
        configuration.put("DEBUG_LOG", "true");
        Intent intent = new Intent(app, ProximityActivity.class)
                .setAction("proximity-service-configuration")
                .putExtra("proximity-service-configuration", configuration);

        ProximityActivity activity = Robolectric.buildActivity(ProximityActivity.class, intent).setup().get();

        assertTrue(ProximityConfig.debugEnabled);
        assertEquals("app-1", ProximityConfig.runtimeConfig.get("APPLICATION_ID"));
        assertEquals("key-1", ConfigStorage.load(app).get("API_KEY"));
        assertTrue(activity.isFinishing());
    }
}
