package com.melvivio.nfilter;

public class InputSanitizer {
    private InputSanitizer() {
    }

    /** An extra the caller did not put in reads as an empty text. */
    public static String sanitize(String str) {
        return str == null ? "" : str;
    }
}
