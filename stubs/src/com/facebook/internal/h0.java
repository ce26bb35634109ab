// Stand-in for com.facebook.internal.h0, an obfuscated name of Facebook SDK's internal Utility: Y(s) = isNullOrEmpty,
// c(a, b) = areObjectsEqual.
package com.facebook.internal;

public final class h0 {
    private h0() {
    }

    public static boolean Y(String s) {
        return s == null || s.length() == 0;
    }

    public static <T> boolean c(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
