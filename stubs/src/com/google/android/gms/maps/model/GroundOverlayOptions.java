// Stand-in for Google Play services' com.google.android.gms.maps.model.GroundOverlayOptions: an image laid on the
// ground at a position, with a width in metres.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLng location;
    float width;
    float height = -1f;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        if (image == null) {
            throw new IllegalArgumentException("imageDescriptor must not be null");
        }
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }
}
