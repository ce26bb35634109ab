// Stand-in for Daum's net.daum.mf.map.api.MapPOIItem: a marker (name, point, pin type, whether a tap shows its
// balloon).
package net.daum.mf.map.api;

public class MapPOIItem {
    public enum MarkerType {
        BluePin, RedPin, YellowPin, CustomImage
    }

    String itemName;
    MapPoint mapPoint;
    MarkerType markerType = MarkerType.BluePin;
    boolean showCalloutBalloonOnTouch = true;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public void setShowCalloutBalloonOnTouch(boolean show) {
        this.showCalloutBalloonOnTouch = show;
    }
}
