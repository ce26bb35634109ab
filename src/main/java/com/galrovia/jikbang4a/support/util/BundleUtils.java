package com.galrovia.jikbang4a.support.util;

import android.os.Bundle;

/**
 * Reads extras that may come as numbers or as text (deep links carry text).
 */
public class BundleUtils {

    /**
     * The int under key: an int or long as it is, a String parsed; defaultValue when the bundle is
     * null, the key is absent or the text is not a number.
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
