/*
 * Describes one listing as Gson reads it from JSON: identifiers, name and type, three price
 * amounts, area label and sizes, floor and agent. Every field starts null and stays null when its
 * key is absent, so callers must null-check before unboxing or doing arithmetic. Each field name
 * matches its JSON key one to one through @SerializedName.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ResItemsDataFilteredItem {
    /**
     * 매물 ID
     */
    @SerializedName("itemId")
    private Integer itemId = null;

    /**
     * 매물명
     */
    @SerializedName("name")
    private String name = null;

    /**
     * 아파트 ID
     */
    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    /**
     * 면적명
     */
    @SerializedName("unitName")
    private String unitName = null;

    /**
     * 구조 유형
     */
    @SerializedName("floorPlan")
    private String floorPlan = null;

    /**
     * 매물 종류
     */
    @SerializedName("type")
    private String type = null;

    /**
     * 매매가
     */
    @SerializedName("sales")
    private Integer sales = null;

    /**
     * 보증금
     */
    @SerializedName("deposit")
    private Integer deposit = null;

    /**
     * 월임대료
     */
    @SerializedName("rent")
    private Integer rent = null;

    /**
     * Unlike its neighbours this key has no description; it is a String label, separate from the
     * numeric netArea and grossArea below.
     */
    @SerializedName("areaName")
    private String areaName = null;

    /**
     * 전용면적
     */
    @SerializedName("netArea")
    private BigDecimal netArea = null;

    /**
     * 공급면적
     */
    @SerializedName("grossArea")
    private BigDecimal grossArea = null;

    /**
     * 층
     */
    @SerializedName("floor")
    private String floor = null;

    /**
     * 에이전트 ID
     */
    @SerializedName("agentId")
    private Integer agentId = null;

    /**
     * itemId and apartmentId are Integer and may be null; unboxing either into an int without a
     * check throws NullPointerException.
     */
    public Integer getItemId() {
        return itemId;
    }
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Integer getApartmentId() {
        return apartmentId;
    }
    public void setApartmentId(Integer apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getFloorPlan() {
        return floorPlan;
    }
    public void setFloorPlan(String floorPlan) {
        this.floorPlan = floorPlan;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sales, deposit and rent are separate Integer fields, each null when its key is missing, so
     * code that adds or compares them must handle null before unboxing.
     */
    public Integer getSales() {
        return sales;
    }
    public void setSales(Integer sales) {
        this.sales = sales;
    }

    public Integer getDeposit() {
        return deposit;
    }
    public void setDeposit(Integer deposit) {
        this.deposit = deposit;
    }

    public Integer getRent() {
        return rent;
    }
    public void setRent(Integer rent) {
        this.rent = rent;
    }

    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * BigDecimal keeps the area exactly as the JSON number was written, with no binary rounding;
     * compare values with compareTo, since equals also checks scale (84.9 and 84.90 are not
     * equal).
     */
    public BigDecimal getNetArea() {
        return netArea;
    }
    public void setNetArea(BigDecimal netArea) {
        this.netArea = netArea;
    }

    public BigDecimal getGrossArea() {
        return grossArea;
    }
    public void setGrossArea(BigDecimal grossArea) {
        this.grossArea = grossArea;
    }

    /**
     * Floor is text, not a number, so sorting or comparing floors follows string order, where "10"
     * comes before "9".
     */
    public String getFloor() {
        return floor;
    }
    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Integer getAgentId() {
        return agentId;
    }
    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }
    
}
