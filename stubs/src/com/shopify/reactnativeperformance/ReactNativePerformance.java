// Stand-in for @shopify/react-native-performance's native start marker, com.shopify.reactnativeperformance.ReactNativePerformance:
// onAppStarted() keeps the moment the app's start began (uptime in ms), once.
package com.shopify.reactnativeperformance;

import android.os.SystemClock;

public class ReactNativePerformance {
    private static long sAppStartedAt = -1;

    public static synchronized void onAppStarted() {
        if (sAppStartedAt < 0) {
            sAppStartedAt = SystemClock.uptimeMillis();
        }
    }

    public static synchronized long getAppStartedAt() {
        return sAppStartedAt;
    }
}
