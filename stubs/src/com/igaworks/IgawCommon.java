// Stand-in for IGAWorks' com.igaworks.IgawCommon: keeps the app's start, user id and session state, and the deferred
// link listener. A fresh install has no deferred link waiting, so the listener is kept and not called.
package com.igaworks;

import android.content.Context;

import com.igaworks.interfaces.DeferredLinkListener;

public class IgawCommon {
    private static Context appContext;
    private static String userId;
    private static boolean inSession;
    private static DeferredLinkListener deferredLinkListener;

    public static synchronized void startApplication(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void startSession(Context context) {
        inSession = true;
    }

    public static synchronized void endSession() {
        inSession = false;
    }

    public static synchronized void setDeferredLinkListener(Context context, DeferredLinkListener listener) {
        deferredLinkListener = listener;
    }
}
