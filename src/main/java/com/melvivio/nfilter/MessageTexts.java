package com.melvivio.nfilter;

public class MessageTexts {
    private MessageTexts() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeString(String str) {
        return str;
    }
}
