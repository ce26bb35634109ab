// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils: dp to pixel conversion with the display
// metrics a chart was made with (the system's until then).
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * (m.densityDpi / 160f);
    }
}
