// Stand-in for Facebook SDK's internal com.facebook.internal.Utility: isNullOrEmpty(s), areObjectsEqual(a, b).
package com.facebook.internal;

public final class Utility {
    private Utility() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static <T> boolean areObjectsEqual(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
