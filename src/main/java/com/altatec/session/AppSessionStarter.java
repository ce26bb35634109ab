package com.altatec.session;

import android.content.Context;

import com.galrovia.jikbang4a.support.AppUtils;

/**
 * Starts this install's session with the app's server: the device, named by its push token, is registered
 * under the signed-in user (or none). Called after sign-in, sign-out and a push token refresh.
 */
public class AppSessionStarter {
    private final Context context;

    private AppSessionStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppSessionStarter with(Context context) {
        return new AppSessionStarter(context);
    }

    public static AppSessionStarter getInstance(Context context) {
        return with(context);
    }

    public static AppSessionStarter from(Context context) {
        return with(context);
    }

    /** Registers off the main thread, as V1's Helper.sendTokenToServer does it. */
    public void start() {
        AppUtils.onPushTokenRefreshed(context);
    }
}
