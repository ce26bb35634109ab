// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: a move of the map camera, worked out
// from the camera's current position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current);
}
