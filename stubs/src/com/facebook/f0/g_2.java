// Stand-in for com.facebook.f0.g_2, an obfuscated name of Facebook SDK's AppEventsLogger (package f0 = appevents,
// which also holds the project's own f0.a_2): b is its companion, whose a(application) is activateApp.
package com.facebook.f0;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;

public final class g_2 {
    private g_2() {
    }

    public static final class b {
        private b() {
        }

        public static void a(Application application) {
            AppEventsLogger.activateApp(application);
        }
    }
}
