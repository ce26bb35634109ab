/*
 * Sets up process-wide services once at startup and exposes the running instance through static
 * getters. onCreate installs crash reporting first, then publishes the instance, tracks the last
 * paused activity, and initializes image loading, date-time, permission, analytics and Realm in
 * that order. Before onCreate sets instance, the getters return null and getMainApplicationContext
 * throws.
 */
package com.galrovia.jikbang4a.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.galrovia.jikbang4a.realm.Migration;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.danlew.android.joda.JodaTimeAndroid;

import java.lang.ref.WeakReference;

public class MainApplication extends MultiDexApplication {
    /**
     * Written in onCreate and read from any thread through the static getters; volatile makes that
     * write visible to them.
     */
    public static volatile MainApplication instance;
    /**
     * Held weakly so a remembered activity can still be collected once destroyed; starts empty so
     * the getter returns null before any pause.
     */
    private WeakReference<Activity> lastPausedActivity = new WeakReference<>(null);

    public static Context getMainApplicationContext() {
        return instance.getApplicationContext();
    }

    public static MainApplication getMainApplication() {
        return instance;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * The screen that went to the background last, or null.
     */
    public Activity getLastPausedActivity() {
        return lastPausedActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) {
                lastPausedActivity = new WeakReference<>(activity);
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        try {
            final Picasso picasso = new Picasso.Builder(this)
                    .indicatorsEnabled(false)
                    .build();
            // Picasso throws IllegalStateException if a singleton already exists; that case is
            // ignored and the existing one stays in use.
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException ignored) {
        }

        Fresco.initialize(this);
        JodaTimeAndroid.init(this);
        Dexter.initialize(this);
        AnalyticsManager.initialize(this);
        initRealm();
    }

    private void initRealm() {
        // Bump schemaVersion whenever a Realm model changes, so Migration upgrades files written
        // at a lower version.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .schemaVersion(51)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
        // Opening and closing an instance at once runs any pending migration at startup instead of
        // on first real use.
        Realm.getInstance(config).close();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
