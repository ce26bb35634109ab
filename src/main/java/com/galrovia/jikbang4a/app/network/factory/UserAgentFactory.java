package com.galrovia.jikbang4a.app.network.factory;

import android.os.Build;

import com.galrovia.jikbang4a.BuildConfig;

/**
 * The app's part of the User-Agent: app id and version, OS version and device model.
 */
public class UserAgentFactory {

    public static String getUserAgent() {
        return String.format("%s/%s (Android %s; %s)", BuildConfig.APPLICATION_ID,
                BuildConfig.VERSION_NAME, Build.VERSION.RELEASE, Build.MODEL);
    }
}
