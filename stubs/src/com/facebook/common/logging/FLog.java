// Stand-in for Fresco's com.facebook.common.logging.FLog: logs through android.util.Log.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, String.format(msg, args));
    }
}
