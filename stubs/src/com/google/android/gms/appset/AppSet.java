// Stand-in for Google Play services' com.google.android.gms.appset.AppSet: the app set id of this app, made (a random
// UUID) the first time it is asked for and kept in the app's own preferences, scoped to the app.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class AppSet {
    private static final String PREFS = "com.google.android.gms.appset";
    private static final String KEY_ID = "app_set_id";

    private AppSet() {
    }

    public static AppSetIdClient getClient(final Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new AppSetIdClient() {
            @Override
            public Task<AppSetIdInfo> getAppSetIdInfo() {
                SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id;
                synchronized (AppSet.class) {
                    id = prefs.getString(KEY_ID, null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        prefs.edit().putString(KEY_ID, id).apply();
                    }
                }
                return Task.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
            }
        };
    }
}
