// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics: a Fabric kit; log() writes the message to the
// platform log and keeps the latest lines, as the crash log that would go with a report; logException() keeps a
// non-fatal's stack trace there too.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final int MAX_LINES = 64;
    private static final Deque<String> LOG = new ArrayDeque<>();

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "CrashlyticsCore" : tag, String.valueOf(msg));
        synchronized (LOG) {
            if (LOG.size() == MAX_LINES) {
                LOG.removeFirst();
            }
            LOG.addLast(System.currentTimeMillis() + " " + priority + "/" + tag + " " + msg);
        }
    }

    public static void logException(Throwable throwable) {
        log(Log.ERROR, "CrashlyticsCore", Log.getStackTraceString(throwable));
    }
}
