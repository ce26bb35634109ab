package com.galrovia.jikbang4a.realm;

public enum ContactType {
    NONE(0), CALL(1), SMS(2), ALL(3), REWARD(4);

    public final int value;
    ContactType(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to NONE instead of null. For example, findByValue(7) returns NONE.
     */
    public static ContactType findByValue(int value) {
        for (ContactType v : values()) {
            if (v.value == value) return v;
        }

        return NONE;
    }
}
