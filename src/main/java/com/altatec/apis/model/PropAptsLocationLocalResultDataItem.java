/*
 * Holds one region entry as Gson reads it: its sido, gugun and dong names, coordinates, one price
 * and a marker.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One region's average price marker.
 */
public class PropAptsLocationLocalResultDataItem {
    /**
     * Any of sido, gugun and dong may be null when its key is absent, so code that joins them into
     * a label must check each one.
     */
    @SerializedName("sido")
    private String sido = null;

    @SerializedName("gugun")
    private String gugun = null;

    @SerializedName("dong")
    private String dong = null;

    /**
     * The coordinates and price are BigDecimal, exact to the digits sent. Convert with
     * doubleValue() where a double is needed.
     */
    @SerializedName("lat")
    private BigDecimal lat = null;

    @SerializedName("lng")
    private BigDecimal lng = null;

    @SerializedName("price")
    private BigDecimal price = null;

    /**
     * Shares PropAptsLocationMarker with PropAptsLocation, and is null when the key is absent.
     */
    @SerializedName("marker")
    private PropAptsLocationMarker marker = null;

    public String getSido() {
        return sido;
    }

    public void setSido(String sido) {
        this.sido = sido;
    }

    public String getGugun() {
        return gugun;
    }

    public void setGugun(String gugun) {
        this.gugun = gugun;
    }

    public String getDong() {
        return dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public PropAptsLocationMarker getMarker() {
        return marker;
    }

    public void setMarker(PropAptsLocationMarker marker) {
        this.marker = marker;
    }
}
