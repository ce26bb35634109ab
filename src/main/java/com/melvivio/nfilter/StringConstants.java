package com.melvivio.nfilter;

public final class StringConstants {

    public static final String LABEL_FIRST = SafeCipher.xorUnscramble("");

    public static final String LABEL_SECOND = SecureInputLayout3.xorDecode("");

    public static final String LABEL_THIRD = SafeCipher.xorUnscramble("");

}
