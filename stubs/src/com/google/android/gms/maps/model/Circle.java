// Stand-in for Google Play services' com.google.android.gms.maps.model.Circle: a circle on a GoogleMap (centre, radius
// in metres, colours, visibility).
package com.google.android.gms.maps.model;

public final class Circle {
    private final String id;
    private final Runnable onRemove;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private boolean visible;

    public Circle(String id, CircleOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radiusMeters) {
        this.radius = radiusMeters;
    }

    /**
     * Stroke width and both colours are fixed once the circle exists; the real Circle also has
     * setters for them.
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        onRemove.run();
    }
}
