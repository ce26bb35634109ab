/*
 * Resolves color resources through the application context, using the theme-aware getColor(int,
 * Theme) on API 23 and later and the single-argument form before that, where theme is ignored.
 */
package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;

import com.galrovia.jikbang4a.app.MainApplication;

public class SupportAPI {

    public static void setBackgroundColor(View view, int id, @Nullable Resources.Theme theme) {

        // Colors come from the application context, not the view's own context, so only the theme
        // passed in affects the result.
        Context context = MainApplication.getMainApplication().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(context.getResources().getColor(id, theme));
        } else {
            view.setBackgroundColor(context.getResources().getColor(id));
        }
    }


    /**
     * Same version split as above, but it returns the color instead of applying it to a view.
     */
    public static int getColor(int id, @Nullable Resources.Theme theme) {

        Context context = MainApplication.getMainApplication().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, theme);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
