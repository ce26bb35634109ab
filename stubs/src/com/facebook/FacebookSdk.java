// Stand-in for Facebook SDK's com.facebook.FacebookSdk: keeps the app context and the app id (the manifest's
// com.facebook.sdk.ApplicationId meta-data) once initialized, and whether auto-init is on. Nothing is sent anywhere.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static Context applicationContext;
    private static String applicationId;
    private static boolean initialized;
    private static boolean fullyInitialized;
    private static boolean autoInitEnabled = true;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (initialized) {
            return;
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationId == null) {
            try {
                ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
                        applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object id = info.metaData.get(APPLICATION_ID_PROPERTY);
                    applicationId = id != null ? id.toString() : null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                applicationId = null;
            }
        }
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /** Starts the parts that wait for auto-init (here: marks the SDK fully set up, if initialized). */
    public static synchronized void fullyInitialize() {
        fullyInitialized = initialized;
    }
}
