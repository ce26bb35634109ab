// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient: the phone's
// advertising id. A fresh phone makes one (a random UUID) on first use and keeps it; ad tracking is not limited.
// Here it is kept for the process's life.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {
    private static String advertisingId;

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + id + "}" + limitAdTrackingEnabled;
        }
    }

    /** Must not be called on the main thread, as with the real client. */
    public static Info getAdvertisingIdInfo(Context context) throws java.io.IOException,
            com.google.android.gms.common.GooglePlayServicesNotAvailableException,
            com.google.android.gms.common.GooglePlayServicesRepairableException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        synchronized (AdvertisingIdClient.class) {
            if (advertisingId == null) {
                advertisingId = UUID.randomUUID().toString();
            }
            return new Info(advertisingId, false);
        }
    }
}
