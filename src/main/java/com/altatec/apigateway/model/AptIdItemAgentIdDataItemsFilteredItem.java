/*
 * Holds one apartment item listed by an agent office, with its complex, unit, deal figures, areas,
 * floor and owning agent, as Gson reads them from the annotated keys. The same class serves both
 * the filtered and the unfiltered lists of AptIdItemAgentIdDataItems. No field has a default other
 * than null, and no accessor checks or converts a value.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One apartment item of an agent office.
 */
public class AptIdItemAgentIdDataItemsFilteredItem {
    /**
     * itemId is an Integer here but a String in AptItemsIdsDataItem, so matching items across the
     * two answers needs a conversion.
     */
    @SerializedName("itemId")
    private Integer itemId = null;

    @SerializedName("name")
    private String name = null;

    /**
     * apartmentId and agentId are plain Integer ids, and nothing here checks them against the
     * enclosing agent office or complex.
     */
    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    @SerializedName("unitName")
    private String unitName = null;

    @SerializedName("floorPlan")
    private String floorPlan = null;

    /**
     * type is a free string with no fixed set of values enforced, so any value the server sends is
     * kept.
     */
    @SerializedName("type")
    private String type = null;

    /**
     * sales, deposit and rent are separate boxed amounts. Any of them may be null for an item, and
     * unboxing a null one throws NullPointerException.
     */
    @SerializedName("sales")
    private Integer sales = null;

    @SerializedName("deposit")
    private Integer deposit = null;

    @SerializedName("rent")
    private Integer rent = null;

    @SerializedName("areaName")
    private String areaName = null;

    @SerializedName("netArea")
    private BigDecimal netArea = null;

    @SerializedName("grossArea")
    private BigDecimal grossArea = null;

    /**
     * floor is a string and not a number, so sorting by it compares text.
     */
    @SerializedName("floor")
    private String floor = null;

    @SerializedName("agentId")
    private Integer agentId = null;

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
