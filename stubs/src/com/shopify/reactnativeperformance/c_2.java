// Stand-in for @shopify/react-native-performance's native start marker, known to the code only by the obfuscated name
// com.shopify.reactnativeperformance.c_2: b() keeps the moment the app's start began (uptime in ms), once.
package com.shopify.reactnativeperformance;

import android.os.SystemClock;

public class c_2 {
    private static long sAppStartedAt = -1;

    public static synchronized void b() {
        if (sAppStartedAt < 0) {
            sAppStartedAt = SystemClock.uptimeMillis();
        }
    }

    public static synchronized long getAppStartedAt() {
        return sAppStartedAt;
    }
}
