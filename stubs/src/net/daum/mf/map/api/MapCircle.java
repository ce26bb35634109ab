// Stand-in for Daum's net.daum.mf.map.api.MapCircle: a circle (centre, radius in metres, stroke and fill colours).
package net.daum.mf.map.api;

public class MapCircle {
    final MapPoint center;
    final int radius;
    final int strokeColor;
    final int fillColor;

    public MapCircle(MapPoint center, int radius, int strokeColor, int fillColor) {
        this.center = center;
        this.radius = radius;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }
}
