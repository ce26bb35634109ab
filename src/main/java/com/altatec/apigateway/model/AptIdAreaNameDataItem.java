/*
 * One entry of the area-by-name reply, mapped by Gson from the JSON keys named in each
 * SerializedName. It groups naming, size, count and price fields with a nested transactions
 * object. Its accessors only read or store the fields, with no validation or conversion.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AptIdAreaNameDataItem {
    @SerializedName("apartmentName")
    private String apartmentName = null;

    /**
     * buildDate is kept as unparsed text, so whatever date format the server sends passes through
     * unchanged, and callers do any parsing.
     */
    @SerializedName("buildDate")
    private String buildDate = null;

    @SerializedName("areaId")
    private String areaId = null;

    @SerializedName("areaName")
    private String areaName = null;

    @SerializedName("floorPlan")
    private String floorPlan = null;

    /**
     * BigDecimal keeps a decimal area such as 84.97 exactly, without the binary rounding a double
     * would add. Gross and net area are separate values, and nothing checks how they relate.
     */
    @SerializedName("grossArea")
    private BigDecimal grossArea = null;

    @SerializedName("netArea")
    private BigDecimal netArea = null;

    /**
     * Counts and prices use boxed Integer so that a missing key stays null. Unboxing such a null
     * into an int throws NullPointerException, so check for null first.
     */
    @SerializedName("rooms")
    private Integer rooms = null;

    @SerializedName("bathRooms")
    private Integer bathRooms = null;

    /**
     * The SerializedName string must match the server's key character for character. Keep this
     * spelling as it is, or the field will no longer be filled.
     */
    @SerializedName("enterance")
    private String enterance = null;

    @SerializedName("households")
    private Integer households = null;

    /**
     * Min and max are separate fields with no check that min is at most max. A JSON price above
     * 2147483647, or one with a fractional part such as 3.5, fails Gson's Integer parsing rather
     * than being truncated.
     */
    @SerializedName("zbMinSalesPrice")
    private Integer zbMinSalesPrice = null;

    @SerializedName("zbMaxSalesPrice")
    private Integer zbMaxSalesPrice = null;

    @SerializedName("zbMinRentPrice")
    private Integer zbMinRentPrice = null;

    @SerializedName("zbMaxRentPrice")
    private Integer zbMaxRentPrice = null;

    /**
     * Points to a nested object whose sales and rent halves share one type, each holding details
     * and statistics lists.
     */
    @SerializedName("transactions")
    private AptIdAreaNameDataItemTransactions transactions = null;

    /**
    * Get apartmentName
    * @return apartmentName
    **/
    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    /**
    * Get buildDate
    * @return buildDate
    **/
    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    /**
    * Get areaId
    * @return areaId
    **/
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
    * Get areaName
    * @return areaName
    **/
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
    * Get floorPlan
    * @return floorPlan
    **/
    public String getFloorPlan() {
        return floorPlan;
    }

    public void setFloorPlan(String floorPlan) {
        this.floorPlan = floorPlan;
    }

    /**
    * Get grossArea
    * @return grossArea
    **/
    public BigDecimal getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(BigDecimal grossArea) {
        this.grossArea = grossArea;
    }

    /**
    * Get netArea
    * @return netArea
    **/
    public BigDecimal getNetArea() {
        return netArea;
    }

    public void setNetArea(BigDecimal netArea) {
        this.netArea = netArea;
    }

    /**
    * Get rooms
    * @return rooms
    **/
    public Integer getRooms() {
        return rooms;
    }

    public void setRooms(Integer rooms) {
        this.rooms = rooms;
    }

    /**
    * Get bathRooms
    * @return bathRooms
    **/
    public Integer getBathRooms() {
        return bathRooms;
    }

    public void setBathRooms(Integer bathRooms) {
        this.bathRooms = bathRooms;
    }

    /**
    * Get enterance
    * @return enterance
    **/
    public String getEnterance() {
        return enterance;
    }

    public void setEnterance(String enterance) {
        this.enterance = enterance;
    }

    /**
    * Get households
    * @return households
    **/
    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    /**
    * Get zbMinSalesPrice
    * @return zbMinSalesPrice
    **/
    public Integer getZbMinSalesPrice() {
        return zbMinSalesPrice;
    }

    public void setZbMinSalesPrice(Integer zbMinSalesPrice) {
        this.zbMinSalesPrice = zbMinSalesPrice;
    }

    /**
    * Get zbMaxSalesPrice
    * @return zbMaxSalesPrice
    **/
    public Integer getZbMaxSalesPrice() {
        return zbMaxSalesPrice;
    }

    public void setZbMaxSalesPrice(Integer zbMaxSalesPrice) {
        this.zbMaxSalesPrice = zbMaxSalesPrice;
    }

    /**
    * Get zbMinRentPrice
    * @return zbMinRentPrice
    **/
    public Integer getZbMinRentPrice() {
        return zbMinRentPrice;
    }

    public void setZbMinRentPrice(Integer zbMinRentPrice) {
        this.zbMinRentPrice = zbMinRentPrice;
    }

    /**
    * Get zbMaxRentPrice
    * @return zbMaxRentPrice
    **/
    public Integer getZbMaxRentPrice() {
        return zbMaxRentPrice;
    }

    public void setZbMaxRentPrice(Integer zbMaxRentPrice) {
        this.zbMaxRentPrice = zbMaxRentPrice;
    }

    /**
    * Get transactions
    * @return transactions
    **/
    public AptIdAreaNameDataItemTransactions getTransactions() {
        return transactions;
    }

    public void setTransactions(AptIdAreaNameDataItemTransactions transactions) {
        this.transactions = transactions;
    }
}
