package com.galrovia.jikbang4a.support;

import android.content.Context;

/**
 * The event log under the names the later screens use; the events go where AnalyticsManager's
 * go.
 */
public class EventTracker {

    public static void trackEvent(Context context, String category, String action, String label, long value) {
        AnalyticsManager.sendEvent(context, category, action, label, value);
    }

    public static void sendEvent(Context context, String category, String action, String label, long value) {
        AnalyticsManager.sendEvent(context, category, action, label, value);
    }
}
