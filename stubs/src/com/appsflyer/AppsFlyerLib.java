// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (the served SDK reaches AppsFlyer's own hosts on start). It keeps the
// dev key and listener it is given, whether it was started, and the push payloads handed to it; the install's AppsFlyer id
// is made once and kept in the app's preferences. No attribution server is reached, so no conversion data arrives.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
    private static final String PREFS = "appsflyer-data";
    private static final String UID_KEY = "AF_INSTALLATION";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;
    private final List<Bundle> pushPayloads = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
        getAppsFlyerUID(context);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized String getDevKey() {
        return devKey;
    }

    public synchronized AppsFlyerConversionListener getConversionListener() {
        return conversionListener;
    }

    /** Keeps the extras of an activity opened from a push notification. */
    public synchronized void sendPushNotificationData(Activity activity) {
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            pushPayloads.add(new Bundle(activity.getIntent().getExtras()));
        }
    }

    public synchronized List<Bundle> getPushPayloads() {
        return new ArrayList<>(pushPayloads);
    }

    /** The install's id: the first call's time in ms and a random number, kept from then on. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(UID_KEY, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString(UID_KEY, uid).apply();
        }
        return uid;
    }
}
