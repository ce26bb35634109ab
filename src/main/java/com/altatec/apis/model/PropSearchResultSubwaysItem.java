/*
 * A Gson-bound record of one station hit: its id, name, line and coordinates are each read from
 * the JSON key of the same name.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A subway station found by the search word.
 */
public class PropSearchResultSubwaysItem {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * line is kept as a String, so whatever the answer sends for it passes through without further
     * parsing.
     */
    @SerializedName("line")
    private String line = null;

    /**
     * Coordinates are BigDecimal so Gson keeps their digits exactly; a missing key leaves the
     * field null.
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

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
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
