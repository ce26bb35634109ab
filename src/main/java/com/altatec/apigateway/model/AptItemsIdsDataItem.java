/*
 * Holds one apartment item with its complex and agent details flattened into one object, read by
 * Gson from the annotated keys. Unlike AptIdItemAgentIdDataItemsFilteredItem, it repeats the
 * agent's name and numbers on the item itself, carries apartmentName, names its type itemType and
 * adds finish. All fields start null, and every accessor only reads or replaces a field.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One apartment item with its agent.
 */
public class AptItemsIdsDataItem {
    /**
     * itemId is a String here, while ReqAptRequest.itemId is an Integer. Passing it on therefore
     * needs Integer.parseInt, which throws NumberFormatException on a non-numeric string such as
     * "A12".
     */
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    @SerializedName("apartmentName")
    private String apartmentName = null;

    @SerializedName("unitName")
    private String unitName = null;

    @SerializedName("floorPlan")
    private String floorPlan = null;

    @SerializedName("itemType")
    private String itemType = null;

    /**
     * sales, deposit and rent are boxed and independent of each other. An item may carry some of
     * them and not others, so check each for null before unboxing.
     */
    @SerializedName("sales")
    private Integer sales = null;

    @SerializedName("deposit")
    private Integer deposit = null;

    @SerializedName("rent")
    private Integer rent = null;

    @SerializedName("areaName")
    private String areaName = null;

    /**
     * netArea and grossArea keep the decimals as sent. Compare them with compareTo, because equals
     * also compares scale, so 84.0 and 84.00 differ under equals.
     */
    @SerializedName("netArea")
    private BigDecimal netArea = null;

    @SerializedName("grossArea")
    private BigDecimal grossArea = null;

    @SerializedName("floor")
    private String floor = null;

    /**
     * finish is a Boolean that may be null, and using it in an if without a null check throws
     * NullPointerException when the key is absent.
     */
    @SerializedName("finish")
    private Boolean finish = null;

    @SerializedName("agentId")
    private Integer agentId = null;

    /**
     * The agent fields repeat data that the agent office classes also hold, and nothing here keeps
     * them in step with AptIdItemAgentIdData.
     */
    @SerializedName("agentName")
    private String agentName = null;

    @SerializedName("agentCeo")
    private String agentCeo = null;

    /**
     * agentTel and agentPhone are separate strings, and either may be null on its own.
     */
    @SerializedName("agentTel")
    private String agentTel = null;

    @SerializedName("agentPhone")
    private String agentPhone = null;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Integer apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public Boolean getFinish() {
        return finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentCeo() {
        return agentCeo;
    }

    public void setAgentCeo(String agentCeo) {
        this.agentCeo = agentCeo;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }
}
