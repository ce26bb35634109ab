/*
 * Gets the device's last known position once through the Google Play services fused location API
 * and passes it to a LocationLIstener callback. The constructor builds a GoogleApiClient that
 * reports its connection events back to this object. run() starts the connection, and
 * onConnected() reads the last location, reports it (or null when none is known) and disconnects.
 * ensureClientDisconnect() is the shared exit path: it removes location updates and disconnects,
 * but only while the client is connecting or connected.
 */
package com.galrovia.jikbang4a.app.tasks;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

public class AppMainTask implements Runnable,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{
    private static final String TAG = AppMainTask.class.getSimpleName();

    private GoogleApiClient client;
    private Activity context;
    /**
     * Package-private and may be null, in which case results are simply dropped.
     */
    LocationLIstener locationListener;

    public AppMainTask(Activity context, LocationLIstener locationLIstener) {
        this.context = context;
        client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        this.locationListener = locationLIstener;
    }

    @Override
    public void run() {
        Logger.d(TAG, "run");
        // The location is read directly only when the client reports being both connected and
        // connecting. Otherwise a connection is requested and the result arrives later through
        // onConnected.
        if (client.isConnected() && client.isConnecting()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(client);
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            if(locationListener != null) {
                locationListener.onLocationResponse(loc);
            }
            ensureClientDisconnect();
        } else {
            // connect() returns at once; the location is delivered from onConnected, and nothing
            // is delivered if onConnectionFailed fires instead.
            client.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.d(TAG, "onConnected");
        // getLastLocation can return null when the provider has no cached fix, which is why the
        // else branch reports null to the listener.
        Location location = LocationServices.FusedLocationApi.getLastLocation(client);
        if(location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            if(locationListener != null) {
                locationListener.onLocationResponse(loc);
            }
        } else {
            if(locationListener != null) {
                locationListener.onLocationResponse(null);
            }
        }
        // Disconnecting here makes each lookup one-shot, so a later run() has to connect again.
        ensureClientDisconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.d(TAG, "onConnectionSuspended");
    }

    /**
     * A failed connection is only logged and the listener is never called, so callers get no
     * response in this case.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.d(TAG, "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location location) {
        ensureClientDisconnect();
    }

    /**
     * The guard makes calling this on an idle client a no-op. Any exception from removing updates
     * or disconnecting is reported through Helper instead of being thrown.
     */
    private void ensureClientDisconnect() {
        Logger.d(TAG, "ensureClientDisconnect");
        if (client != null && (client.isConnecting() || client.isConnected())) {
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
                client.disconnect();
            } catch (Exception e) {
                Helper.reportException(context, "ensureClientDisconnect", e);
            }
        }
    }

    /**
     * Receives the lookup result; latLng is null when the fused provider had no last location.
     */
    public interface LocationLIstener {
        void onLocationResponse(LatLng latLng);
    }
}
