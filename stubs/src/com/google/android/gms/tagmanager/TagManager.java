// Stand-in for Google Play services' com.google.android.gms.tagmanager.TagManager: one per app, holding its DataLayer,
// and, as Tag Manager for Firebase does, running the container's custom tags for each event Firebase Analytics logs.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TagManager {
    /**
     * The custom (function call) tags that run for every Firebase event, by class name. The app's container is not
     * in its sources; these are the app's tags written for a Firebase event's map ("event_name" and the event's
     * parameters), or for any map. The app's other tags read keys no Firebase event carries.
     */
    static final String[] FIREBASE_EVENT_TAGS = {
            "com.altatec.analytics.tags.AltatecAnalyticsTag",
            "com.altatec.analytics.tags.FacebookTag",
            "com.altatec.analytics.tags.LogcatTag",
    };

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * Runs each tag of FIREBASE_EVENT_TAGS present in the app with its own map of "event_name" and the parameters.
     * A tag that fails is left and the others still run.
     */
    public void runFirebaseEventTags(String name, Bundle params) {
        for (String className : FIREBASE_EVENT_TAGS) {
            Map<String, Object> map = new HashMap<>();
            map.put("event_name", name);
            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.get(key));
                }
            }
            try {
                CustomTagProvider tag = (CustomTagProvider) Class.forName(className).getDeclaredConstructor().newInstance();
                tag.execute(map);
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.err.println("TagManager: tag " + className + " failed: " + e);
            }
        }
    }
}
