/*
 * Holds the location fields of one apartment result for the location row and gives the base item
 * the row's layout. The constructor copies the values once, and a null result leaves every field
 * null. The coordinate getters turn each BigDecimal into a Double and keep null as null, so
 * callers must check for null before unboxing.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

import java.math.BigDecimal;

public class AptDetailLocationItem extends BaseAptDetailItem {
    private String address;
    private String locationDesc;
    private BigDecimal lat;
    private BigDecimal lng;
    private BigDecimal roadViewLat;
    private BigDecimal roadViewLng;
    private String mapImg;

    public AptDetailLocationItem(PropAptsIdResult item) {
        super(item, R.layout.item_apt_detail_location);

        if (item != null) {
            address = item.getAddress();
            locationDesc = item.getLocationDesc();
            lat = item.getLat();
            lng = item.getLng();
            roadViewLat = item.getRoadViewLat();
            roadViewLng = item.getRoadViewLng();
            mapImg = item.getMapImg();
        }
    }

    public String getAddress() {
        return address;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public Double getLat() {
        // doubleValue rounds to the nearest double, which can drop digits from a very long
        // decimal.
        return (lat != null) ? lat.doubleValue() : null;
    }

    public Double getLng() {
        return (lng != null) ? lng.doubleValue() : null;
    }

    public Double getRoadViewLat() {
        return (roadViewLat != null) ? roadViewLat.doubleValue() : null;
    }

    public Double getRoadViewLng() {
        return (roadViewLng != null) ? roadViewLng.doubleValue() : null;
    }

    public String getMapImg() {
        return mapImg;
    }
}
