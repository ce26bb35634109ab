/*
 * Summarizes a complex's area types for one deal type: their count, households, price range, and
 * smallest and largest gross area, as read by Gson from the annotated keys. The area bounds reuse
 * PropAptsRoomTypeIdItemsResultGrossArea objects rather than plain numbers.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Price range of a complex's area types for one deal type.
 */
public class AreaPrice {
    @SerializedName("type")
    private String type = null;

    /**
     * areaCount and households are boxed Integers, and unboxing a missing one throws
     * NullPointerException.
     */
    @SerializedName("areaCount")
    private Integer areaCount = null;

    @SerializedName("households")
    private Integer households = null;

    /**
     * minPrice and maxPrice arrive as sent. Nothing checks that minPrice is not above maxPrice,
     * and either may be null.
     */
    @SerializedName("minPrice")
    private Integer minPrice = null;

    @SerializedName("maxPrice")
    private Integer maxPrice = null;

    /**
     * minGrossArea and maxGrossArea are nested objects that may be null, so check them before
     * reading inside.
     */
    @SerializedName("minGrossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea minGrossArea = null;

    @SerializedName("maxGrossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea maxGrossArea = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getAreaCount() {
        return areaCount;
    }

    public void setAreaCount(Integer areaCount) {
        this.areaCount = areaCount;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getMinGrossArea() {
        return minGrossArea;
    }

    public void setMinGrossArea(PropAptsRoomTypeIdItemsResultGrossArea minGrossArea) {
        this.minGrossArea = minGrossArea;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getMaxGrossArea() {
        return maxGrossArea;
    }

    public void setMaxGrossArea(PropAptsRoomTypeIdItemsResultGrossArea maxGrossArea) {
        this.maxGrossArea = maxGrossArea;
    }
}
