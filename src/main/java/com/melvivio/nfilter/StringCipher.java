package com.melvivio.nfilter;

public class StringCipher {
    private StringCipher() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decrypt(String str) {
        return str;
    }
}
