package com.melvivio.nfilter;

public class KeypadTagDecoder {
    private KeypadTagDecoder() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }
}
