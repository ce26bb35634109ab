/*
 * Defines three public string constants, each decoded once at class load through SafeCipher or
 * AttributeNames.
 */
package com.melvivio.nfilter;

public final class StringConstants {

    public static final String LABEL_FIRST = SafeCipher.xorUnscramble("");

    public static final String LABEL_SECOND = AttributeNames.xorDecode("");

    public static final String LABEL_THIRD = SafeCipher.xorUnscramble("");

}
