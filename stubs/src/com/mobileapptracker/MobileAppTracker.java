// Stand-in for TUNE's older com.mobileapptracker.MobileAppTracker: keeps the referral url and the calling package and
// source link of the activity given as referral source, and counts measured sessions.
package com.mobileapptracker;

import android.app.Activity;
import android.net.Uri;

public class MobileAppTracker {
    private static final MobileAppTracker INSTANCE = new MobileAppTracker();

    private String referralUrl;
    private String referralSource;
    private int sessions;

    public static MobileAppTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setReferralUrl(String url) {
        referralUrl = url;
    }

    /** The app that opened the activity, and the link it was opened with, become the referral. */
    public synchronized void setReferralSources(Activity activity) {
        String caller = activity.getCallingPackage();
        if (caller != null) {
            referralSource = caller;
        }
        Uri data = activity.getIntent() != null ? activity.getIntent().getData() : null;
        if (data != null) {
            referralUrl = data.toString();
        }
    }

    public synchronized void measureSession() {
        sessions++;
    }
}
