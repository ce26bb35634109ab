package com.melvivio.nfilter;

public class KeypadConfig {
    private KeypadConfig() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeString(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeText(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String mapKey(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String getLogTag(String str) {
        return str;
    }
}
