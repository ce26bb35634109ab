package com.galrovia.jikbang4a.realm;

public enum ContactType {
    READ(0), CALL(1), SMS(2), ALL(3), REWARD(4);

    /** READ as ItemDAO and the room lists call it (NONE, value, findByValue). */
    public static final ContactType NONE = READ;

    public final int code;
    public final int value;
    ContactType(int code) {
        this.code = code;
        this.value = code;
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

    public static ContactType findByValue(int value) {
        return fromCode(value);
    }
}
