/*
 * Holds one region's average price marker as Gson reads it from JSON. Each field maps to the key
 * named in its @SerializedName, and the accessors only read or replace the field. Every field
 * starts null, so a key missing from the answer leaves its getter returning null.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One region's average price marker.
 */
public class AptAvgMarkerDataItem {
    @SerializedName("id")
    private String id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * BigDecimal keeps the coordinate's digits as they were sent, and calling doubleValue() for a
     * map API may round them.
     */
    @SerializedName("lat")
    private BigDecimal lat = null;

    @SerializedName("lng")
    private BigDecimal lng = null;

    /**
     * price is a boxed Integer that may be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    @SerializedName("price")
    private Integer price = null;

    @SerializedName("count")
    private Integer count = null;

    @SerializedName("marker")
    private AptAvgMarkerDataItemMarker marker = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public AptAvgMarkerDataItemMarker getMarker() {
        return marker;
    }

    public void setMarker(AptAvgMarkerDataItemMarker marker) {
        this.marker = marker;
    }
}
