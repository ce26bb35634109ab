// Stand-in for com.facebook.soloader.SoLoader (SoLoader): the native library loader React Native starts. Nothing here loads a
// native library (React Native and Fresco are stand-ins), so init keeps the context and loadLibrary hands to System.loadLibrary.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static Context sContext;
    private static boolean sNativeExopackage;

    public static synchronized void init(Context context, boolean nativeExopackage) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sNativeExopackage = nativeExopackage;
    }

    public static synchronized boolean isInitialized() {
        return sContext != null;
    }

    public static boolean loadLibrary(String shortName) {
        if (!isInitialized()) {
            throw new IllegalStateException("SoLoader.init() not yet called");
        }
        System.loadLibrary(shortName);
        return true;
    }
}
