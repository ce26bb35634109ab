// Stand-in for com.google.firebase.remoteconfig.a_2, an obfuscated name of Firebase's FirebaseRemoteConfig:
// a() = getInstance(), a(key) = getString(key).
package com.google.firebase.remoteconfig;

public final class a_2 {
    private final FirebaseRemoteConfig config;

    private a_2(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public static a_2 a() {
        return new a_2(FirebaseRemoteConfig.getInstance());
    }

    public String a(String key) {
        return config.getString(key);
    }
}
