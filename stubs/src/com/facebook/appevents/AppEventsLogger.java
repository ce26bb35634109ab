// Stand-in for Facebook SDK's com.facebook.appevents.AppEventsLogger: keeps which apps were activated and the events
// each logger logged (name and parameters, in order). Nothing is sent anywhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<Application> ACTIVATED = new ArrayList<>();

    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<Bundle> params = new ArrayList<>();

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static void activateApp(Application application) {
        synchronized (ACTIVATED) {
            if (!ACTIVATED.contains(application)) {
                ACTIVATED.add(application);
            }
        }
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public synchronized void logEvent(String eventName, Bundle parameters) {
        names.add(eventName);
        params.add(parameters == null ? null : new Bundle(parameters));
    }
}
