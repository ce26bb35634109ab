/*
 * A Gson-bound record of one search hit: its id, name, address and coordinates are each read from
 * the JSON key of the same name and exposed through plain getters and setters.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * An officetel building found by the search word.
 */
public class PropSearchResultOfficetelsItem {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("address")
    private String address = null;

    /**
     * lat and lng are BigDecimal, so Gson keeps the coordinate digits as the answer writes them
     * instead of rounding through a double; any key absent from the answer leaves its field null.
     */
    @SerializedName("lat")
    private BigDecimal lat = null;

    @SerializedName("lng")
    private BigDecimal lng = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
