// Stand-in for the 360 video SDK's Logger2.
package com.lanlaza.nex360sdk;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
