// Stand-in for the 360 video SDK's logger.
package com.lanlaza.nex360sdk;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
