package com.melvivio.nfilter;

public class LogTags {
    private LogTags() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String lookup(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String messageOf(String str) {
        return str;
    }
}
