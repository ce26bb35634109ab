// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: a fetch reads the project's parameters
// from the stand-in server (${app.server}/firebase/remoteconfig), activateFetched makes them the active values; a key
// with no active value reads as the app's default, else "" (DEFAULT_VALUE_FOR_STRING).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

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
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? String.valueOf(value) : DEFAULT_VALUE_FOR_STRING;
    }

    /** Fetches the config from the server off the main thread; the task fails when the server cannot be read. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final Task<Void> task = new Task<>();
        Thread fetcher = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String server = System.getProperty("app.server", "http://127.0.0.1:8765");
                    HttpURLConnection c = (HttpURLConnection) new URL(server + "/firebase/remoteconfig").openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    org.json.JSONObject json = new org.json.JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, json.getString(key));
                    }
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = values;
                    }
                    task.setResult(null);
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        }, "remote-config-fetch");
        fetcher.setDaemon(true);
        fetcher.start();
        return task;
    }

    /** Makes the fetched values the active ones: false when no fetch has brought any since the last activation. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }
}
