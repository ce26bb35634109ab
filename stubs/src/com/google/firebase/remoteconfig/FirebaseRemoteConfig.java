// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: values are the defaults the app sets.
// There is no config server here, so a fetch succeeds with nothing new and there is nothing to activate; a key with no
// value reads as "" (DEFAULT_VALUE_FOR_STRING).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value != null ? String.valueOf(value) : DEFAULT_VALUE_FOR_STRING;
    }

    /** Fetches the config: nothing is served here, so it succeeds with nothing new. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Task.forResult(null);
    }

    /** Makes fetched values the active ones: false, as no fetch has brought any. */
    public boolean activateFetched() {
        return false;
    }
}
