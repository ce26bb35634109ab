// Stand-in for IGAWorks' com.igaworks.liveops.IgawLiveOps: keeps whether LiveOps is set up and its push service on,
// the targeting data set, and the FCM token registered.
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IgawLiveOps {
    private static final Map<String, Object> TARGETING = new HashMap<>();
    private static boolean initialized;
    private static boolean serviceEnabled = true;
    private static String fcmToken;
    private static Intent lastIntent;

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    public static synchronized void resume(Activity activity) {
        lastIntent = activity.getIntent();
    }

    public static synchronized void onNewIntent(Activity activity, Intent intent) {
        lastIntent = intent;
    }

    public static synchronized void enableService(Context context, boolean enable) {
        serviceEnabled = enable;
    }

    public static synchronized void registerFCMToken(Context context, String token) {
        fcmToken = token;
    }

    public static void setTargetingData(Context context, String key, boolean value) {
        put(key, value);
    }

    public static void setTargetingData(Context context, String key, int value) {
        put(key, value);
    }

    private static synchronized void put(String key, Object value) {
        TARGETING.put(key, value);
    }
}
