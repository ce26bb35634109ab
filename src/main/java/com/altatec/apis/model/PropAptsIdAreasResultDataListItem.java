/*
 * Carries one area type as Gson maps it from JSON: an id, a name and floor-plan text, net and
 * gross area objects, room counts, and sales and rent price bounds. Every field starts null and
 * stays null when its key is absent, so callers must check each one before use.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One area type with its floor plan and price ranges.
 */
public class PropAptsIdAreasResultDataListItem {
    /**
     * Kept as a String, unlike the Integer roomTypeId of PropAptsIdItems, so the value is passed
     * on as text and never parsed here.
     */
    @SerializedName("areaId")
    private String areaId = null;

    @SerializedName("roomTypeName")
    private String roomTypeName = null;

    @SerializedName("floorPlan")
    private String floorPlan = null;

    /**
     * Net and gross area reuse the types of the room-type item answers, so the JSON shape under
     * these keys must stay in step with those answers.
     */
    @SerializedName("netArea")
    private PropAptsRoomTypeIdItemsResultNetArea netArea = null;

    @SerializedName("grossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea grossArea = null;

    /**
     * Takes whole numbers only: a JSON value with a fraction, such as 2.5, fails to parse into
     * this Integer.
     */
    @SerializedName("rooms")
    private Integer rooms = null;

    @SerializedName("bathRooms")
    private Integer bathRooms = null;

    /**
     * The JSON key is exactly "enterance"; changing the annotation's string would stop Gson from
     * filling this field.
     */
    @SerializedName("enterance")
    private String enterance = null;

    @SerializedName("households")
    private Integer households = null;

    /**
     * The price bounds are BigDecimal, so decimal values are kept exactly. Each min and max pair
     * is read as sent, and nothing checks that min is not above max.
     */
    @SerializedName("minSalesPrice")
    private BigDecimal minSalesPrice = null;

    @SerializedName("maxSalesPrice")
    private BigDecimal maxSalesPrice = null;

    @SerializedName("minRentPrice")
    private BigDecimal minRentPrice = null;

    @SerializedName("maxRentPrice")
    private BigDecimal maxRentPrice = null;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getFloorPlan() {
        return floorPlan;
    }

    public void setFloorPlan(String floorPlan) {
        this.floorPlan = floorPlan;
    }

    public PropAptsRoomTypeIdItemsResultNetArea getNetArea() {
        return netArea;
    }

    public void setNetArea(PropAptsRoomTypeIdItemsResultNetArea netArea) {
        this.netArea = netArea;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(PropAptsRoomTypeIdItemsResultGrossArea grossArea) {
        this.grossArea = grossArea;
    }

    public Integer getRooms() {
        return rooms;
    }

    public void setRooms(Integer rooms) {
        this.rooms = rooms;
    }

    public Integer getBathRooms() {
        return bathRooms;
    }

    public void setBathRooms(Integer bathRooms) {
        this.bathRooms = bathRooms;
    }

    public String getEnterance() {
        return enterance;
    }

    public void setEnterance(String enterance) {
        this.enterance = enterance;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    public BigDecimal getMinSalesPrice() {
        return minSalesPrice;
    }

    public void setMinSalesPrice(BigDecimal minSalesPrice) {
        this.minSalesPrice = minSalesPrice;
    }

    public BigDecimal getMaxSalesPrice() {
        return maxSalesPrice;
    }

    public void setMaxSalesPrice(BigDecimal maxSalesPrice) {
        this.maxSalesPrice = maxSalesPrice;
    }

    public BigDecimal getMinRentPrice() {
        return minRentPrice;
    }

    public void setMinRentPrice(BigDecimal minRentPrice) {
        this.minRentPrice = minRentPrice;
    }

    public BigDecimal getMaxRentPrice() {
        return maxRentPrice;
    }

    public void setMaxRentPrice(BigDecimal maxRentPrice) {
        this.maxRentPrice = maxRentPrice;
    }
}
