package com.melvivio.nfilter;

public class ResourceTypes {
    private ResourceTypes() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String typeName(String str) {
        return str;
    }
}
