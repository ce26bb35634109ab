// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics: one instance per app that
// records which activities have reported their start and not yet their stop.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Set<Activity> started = new LinkedHashSet<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized void reportActivityStart(Activity activity) {
        started.add(activity);
    }

    public synchronized void reportActivityStop(Activity activity) {
        started.remove(activity);
    }
}
