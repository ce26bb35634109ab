// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message read from the bundle FCM
// delivers (from, google.to, google.message_id, collapse_key, message_type, google.ttl, google.sent_time,
// gcm.notification.title/body; every other key is the message's data). It travels in intents.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the FCM bundle keys as Firebase does, but the Notification here holds only title and body,
 * while Firebase's also carries fields such as icon, sound, tag, click action and channel id.
 */
public final class RemoteMessage implements Parcelable {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public int getTtl() {
        Object ttl = bundle.get("google.ttl");
        if (ttl instanceof Integer) {
            return (Integer) ttl;
        }
        try {
            return ttl != null ? Integer.parseInt(ttl.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getSentTime() {
        Object sent = bundle.get("google.sent_time");
        if (sent instanceof Long) {
            return (Long) sent;
        }
        try {
            return sent != null ? Long.parseLong(sent.toString()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The message's own key/value data: every key that is not one of FCM's. */
    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) || key.startsWith("google.") || key.startsWith("gcm.")
                        || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                    continue;
                }
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        // Only the gcm.notification. keys are read; Firebase also accepts the shorter gcm.n. form
        // of each key.
        if (bundle.getString("gcm.notification.title") == null && bundle.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            return new RemoteMessage(in.readBundle(RemoteMessage.class.getClassLoader()));
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
