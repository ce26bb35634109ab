// Stand-in for Firebase's com.google.firebase.FirebaseApp: the app's one default Firebase app, made by initializeApp.
package com.google.firebase;

import android.content.Context;

/**
 * Keeps only the default app's context; unlike Firebase, initializeApp reads no project options
 * and never returns null.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
