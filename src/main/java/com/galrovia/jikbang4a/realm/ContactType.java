package com.galrovia.jikbang4a.realm;

public enum ContactType {
    READ(0), CALL(1), SMS(2), ALL(3), REWARD(4);

    public final int code;
    ContactType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to READ instead of null. For example, fromCode(7) returns READ.
     */
    public static ContactType fromCode(int code) {
        for (ContactType v : values()) {
            if (v.code == code) return v;
        }

        return READ;
    }
}
