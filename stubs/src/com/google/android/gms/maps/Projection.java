// Stand-in for Google Play services' com.google.android.gms.maps.Projection: turns points on the screen into places
// and back, for the camera of the moment, with the Web Mercator projection of 256-dp tiles (the map's own).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double TILE_DP = 256.0;

    private final CameraPosition camera;
    private final int widthPx;
    private final int heightPx;
    private final float density;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
    }

    private double worldPx() {
        return TILE_DP * density * Math.pow(2.0, camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * Bearing and tilt are ignored throughout, so the map is treated as north-up and seen from
     * straight above; the real Projection takes both into account for screen points and the
     * visible region.
     */
    public Point toScreenLocation(LatLng location) {
        double world = worldPx();
        double dx = (mercatorX(location.longitude) - mercatorX(camera.target.longitude)) * world;
        if (dx > world / 2) {
            dx -= world;
        } else if (dx < -world / 2) {
            dx += world;
        }
        double dy = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * world;
        return new Point((int) Math.round(widthPx / 2.0 + dx), (int) Math.round(heightPx / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldPx();
        double x = mercatorX(camera.target.longitude) + (point.x - widthPx / 2.0) / world;
        double y = mercatorY(camera.target.latitude) + (point.y - heightPx / 2.0) / world;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, heightPx));
        LatLng nearRight = fromScreenLocation(new Point(widthPx, heightPx));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(widthPx, 0));
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
