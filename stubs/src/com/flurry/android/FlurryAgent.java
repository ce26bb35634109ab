// Stand-in for Flurry's com.flurry.android.FlurryAgent: counts open sessions (one a context) and page views.
package com.flurry.android;

import android.content.Context;

import java.util.IdentityHashMap;
import java.util.Map;

public final class FlurryAgent {
    private static final Map<Context, String> SESSIONS = new IdentityHashMap<>();
    private static int pageViews;

    private FlurryAgent() {
    }

    /**
     * Only stores the key under the context, while Flurry's agent starts a session and reports it.
     */
    public static synchronized void onStartSession(Context context, String apiKey) {
        SESSIONS.put(context, apiKey);
    }

    public static synchronized void onEndSession(Context context) {
        SESSIONS.remove(context);
    }

    public static synchronized void onPageView() {
        pageViews++;
    }
}
