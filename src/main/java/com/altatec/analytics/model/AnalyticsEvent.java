package com.altatec.analytics.model;

import android.support.annotation.Keep;

import java.util.Map;

/**
 * What the app's own collector takes (POST /log): who sent the events and the events themselves.
 */
@Keep
public class AnalyticsEvent {
    /** The signed-in user's number, null when no one is signed in. */
    public String userId;
    /** The device's advertising id, null when it could not be read. */
    public String advertisingId;
    public EventPayload[] events;

    /**
     * One event: its name, its parameters and when it happened (epoch milliseconds).
     */
    @Keep
    public static class EventPayload {
        public String name;
        public Map<String, Object> params;
        public long timestamp;
    }
}
