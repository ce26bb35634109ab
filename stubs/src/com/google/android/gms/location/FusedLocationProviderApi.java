// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi: the last known location
// is the newest one the platform's LocationManager holds over its providers (none on a fresh phone, or without the
// location permission).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * The listener is ignored and success comes back at once, since this stub never registers
     * updates; Play services would stop the updates sent to that listener.
     */
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
