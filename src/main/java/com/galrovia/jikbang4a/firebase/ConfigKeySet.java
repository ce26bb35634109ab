package com.galrovia.jikbang4a.firebase;

import android.support.annotation.Nullable;

/**
 * The remote config parameters that pick a test variant. Each constant's key is the parameter's
 * name in remote config; the constant's name joined with the variant ("APT_LIST_STRING_1ST_A")
 * marks the analytics events sent under that test.
 */
public enum ConfigKeySet {
    /** The apartment complex list variant (A, B, ...). */
    APT_LIST_STRING_1ST("apt_list_string_1st"),
    /** The nudge message variant of the room detail screen. */
    ROOM_NUDGE_STRING_2ND("room_nudge_string_2nd");

    private final String key;

    ConfigKeySet(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The same remote config parameter name as getKey().
     */
    public String getValue() {
        return key;
    }

    /**
     * The set a test key names, by constant name or by parameter name; null for none.
     */
    @Nullable
    public static ConfigKeySet resolveTestKey(@Nullable String testKey) {
        if (testKey == null) {
            return null;
        }
        for (ConfigKeySet set : values()) {
            if (set.name().equalsIgnoreCase(testKey) || set.key.equals(testKey)) {
                return set;
            }
        }
        return null;
    }
}
