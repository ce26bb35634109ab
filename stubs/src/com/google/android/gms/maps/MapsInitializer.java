// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer: the services are present, so the
// maps API is ready (ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private static boolean initialized;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        initialized = true;
        return ConnectionResult.SUCCESS;
    }
}
