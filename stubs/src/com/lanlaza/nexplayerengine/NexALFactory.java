// Stand-in for the device video player engine's NexALFactory (native codec factory).
package com.lanlaza.nexplayerengine;

import android.content.Context;

/**
 * Keeps what init() is given. The device's decoders answer as a phone's would: the platform
 * decoders are usable from API 16 on.
 */
public class NexALFactory {
    private Context context;
    private String model;
    private boolean initialized;

    public boolean init(Context context, String model, String strRenderMode, int logLevel, int colorFormat) {
        this.context = context;
        this.model = model;
        initialized = context != null;
        return initialized;
    }

    boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
        context = null;
    }

    /** Above zero when the device's native decoder can be used. */
    public static int canUseNativeDecoder(String model, int platformInfo) {
        return platformInfo >= 16 ? 1 : 0;
    }
}
