package com.galrovia.jikbang4a.support;

import android.app.Activity;
import android.content.Context;

import com.altatec.analytics.AltatecAnalytics;
import com.altatec.analytics.tags.AltatecAnalyticsTag;
import com.altatec.analytics.tasks.JobTagHolder;
import com.evernote.android.job.JobManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event log: category, action, label and value events go to the app's own collector
 * (through AltatecAnalyticsTag, which queues them for the server), and remote config is fetched
 * here.
 */
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    /** Fetched remote config values are kept this long (seconds) before the next fetch asks again. */
    private static final long REMOTE_CONFIG_CACHE_EXPIRATION = 3600;

    /**
     * Lets the job manager run the jobs that send queued events. Called once from the
     * Application.
     */
    public static void initialize(Context context) {
        JobManager.create(context.getApplicationContext()).addJobCreator(JobTagHolder.getInstance());
    }

    /**
     * Logs one event: category is its name; action, label and value its parameters.
     */
    public static void sendEvent(Context context, String category, String action, String label, long value) {
        Map<String, Object> map = new HashMap<>();
        map.put("event_name", category);
        map.put("action", action);
        map.put("label", label);
        map.put("value", value);
        Logger.d(TAG, "sendEvent " + map);
        new AltatecAnalyticsTag().execute(map);
    }

    /**
     * A sign-up through Google.
     */
    public static void sendSignUpEvent(Activity activity) {
        AltatecAnalytics.sendSignUpEvent(activity, "google", null);
    }

    /**
     * Fetches remote config and makes the fetched values the current ones.
     */
    public static void fireBaseRemoteConfigFetch() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch(REMOTE_CONFIG_CACHE_EXPIRATION).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                } else {
                    Logger.d(TAG, "remote config fetch failed");
                }
            }
        });
    }
}
