// Stand-in for Daum's net.daum.mf.map.api.CameraUpdateFactory.
package net.daum.mf.map.api;

/**
 * Wraps the point and zoom level in a CameraUpdate unchanged.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newMapPoint(MapPoint mapPoint, int zoomLevel) {
        return new CameraUpdate(mapPoint, zoomLevel);
    }
}
