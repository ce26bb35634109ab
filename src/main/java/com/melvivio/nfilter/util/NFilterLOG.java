/*
 * Static logging gated by debugEnabled: log writes at info level with a prefix before the activity
 * name, and debug writes at debug level without it.
 */
package com.melvivio.nfilter.util;

import android.util.Log;

import com.melvivio.nfilter.AppSecurityGuard;
import com.melvivio.nfilter.KeypadConfig;

public class NFilterLOG {
    /**
     * NFilter library 에 대한 디버그 로그 출력 여부. true 이면 디버그 모드, false 이면 log 출력하지 않음.
     */
    public static boolean debugEnabled = false;

    public static void log(String activity, String message) {
        if (debugEnabled) {
            String logd[] = {""};
            String token = "";
            // Inserting at 0 into the empty builder puts the prefix first; a decoded separator
            // joins the activity and the message.
            Log.i(KeypadConfig.decode(token), new StringBuilder()
                    .insert(0, AppSecurityGuard.decodeString(logd[0])).append(activity).append(KeypadConfig.decode("")).append(message)
                    .toString());
        }
    }

    public static void debug(String activity, String message) {
        if (debugEnabled) {
            Log.d(KeypadConfig.decode(""), new StringBuilder()
                    .insert(0, activity).append(KeypadConfig.decode("")).append(message)
                    .toString());
        }
    }
}
