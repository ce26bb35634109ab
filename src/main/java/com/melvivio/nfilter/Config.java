package com.melvivio.nfilter;

public class Config {
    private Config() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeText(String str) {
        return str;
    }
}
