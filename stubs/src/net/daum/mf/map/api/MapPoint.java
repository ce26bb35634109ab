// Stand-in for Daum's net.daum.mf.map.api.MapPoint: a point given in WGS84 degrees.
package net.daum.mf.map.api;

/**
 * Stores the latitude and longitude exactly as given and returns that same GeoCoordinate on each
 * call.
 */
public class MapPoint {
    public static class GeoCoordinate {
        public final double latitude;
        public final double longitude;

        GeoCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final GeoCoordinate geo;

    private MapPoint(double latitude, double longitude) {
        this.geo = new GeoCoordinate(latitude, longitude);
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }

    public GeoCoordinate getMapPointGeoCoord() {
        return geo;
    }
}
