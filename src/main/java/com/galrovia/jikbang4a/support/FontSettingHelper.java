package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size: the system font scale the user picked is not
 * applied to the app's own resources, so the layouts are not broken by large fonts.
 */
public class FontSettingHelper {
    private static final String TAG = FontSettingHelper.class.getSimpleName();

    private final Context context;

    public FontSettingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    public void apply() {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            Logger.d(TAG, "font scale " + configuration.fontScale + " -> 1.0");
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
