// Stand-in for Firebase's com.google.firebase.appcheck.FirebaseAppCheck: keeps the provider factory installed for the
// default app.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    private AppCheckProviderFactory factory;

    public static synchronized FirebaseAppCheck getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseAppCheck();
        }
        return instance;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }
}
