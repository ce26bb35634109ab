// Stand-in for com.facebook.p, an obfuscated name of Facebook SDK's FacebookSdk, with the members the code calls:
// g() = getApplicationId, y() = isInitialized, G(enabled) = setAutoInitEnabled, d() = fullyInitialize.
package com.facebook;

public final class p {
    private p() {
    }

    public static String g() {
        return FacebookSdk.getApplicationId();
    }

    public static boolean y() {
        return FacebookSdk.isInitialized();
    }

    public static void G(boolean enabled) {
        FacebookSdk.setAutoInitEnabled(enabled);
    }

    public static void d() {
        FacebookSdk.fullyInitialize();
    }
}
