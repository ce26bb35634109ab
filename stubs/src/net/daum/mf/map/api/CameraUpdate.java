// Stand-in for Daum's net.daum.mf.map.api.CameraUpdate: a move of the map to a point and zoom level.
package net.daum.mf.map.api;

public class CameraUpdate {
    final MapPoint center;
    final int zoomLevel;

    CameraUpdate(MapPoint center, int zoomLevel) {
        this.center = center;
        this.zoomLevel = zoomLevel;
    }
}
