// Stand-in for the device video player engine's NexSystemInfo.
package com.lanlaza.nexplayerengine;

import android.os.Build;

public class NexSystemInfo {
    /** The platform's API level. */
    public static int getPlatformInfo() {
        return Build.VERSION.SDK_INT;
    }
}
