// Stand-in for Google Play services' com.google.android.gms.maps.model.GroundOverlay: an image laid on a GoogleMap.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final String id;
    private final Runnable onRemove;
    private BitmapDescriptor image;
    private LatLng position;
    private float width;
    private float height;

    public GroundOverlay(String id, GroundOverlayOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        this.image = options.image;
        this.position = options.location;
        this.width = options.width;
        this.height = options.height;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Gives -1 after position(location, width); the real overlay returns the height derived from
     * the image's aspect ratio.
     */
    public float getHeight() {
        return height;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public void remove() {
        onRemove.run();
    }
}
