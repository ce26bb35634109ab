/*
 * Holds one listed item as Gson reads it. The same type fills both PropAptsIdItems.items and
 * PropAptsItemsIdResult.data.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One apartment item.
 */
public class PropAptsIdItemsItemsItem {
    @SerializedName("itemId")
    private Integer itemId = null;

    @SerializedName("type")
    private String type = null;

    /**
     * Sales, deposit and rent are Integer, so a JSON value with a fraction or beyond the int range
     * fails to parse. Each is null when its key is absent, so check it before unboxing.
     */
    @SerializedName("sales")
    private Integer sales = null;

    @SerializedName("deposit")
    private Integer deposit = null;

    @SerializedName("rent")
    private Integer rent = null;

    @SerializedName("unitName")
    private String unitName = null;

    /**
     * The floor comes twice: itemFloor as an Integer and aptFloor as text. aptFloor can therefore
     * carry values that are not plain numbers, while itemFloor cannot.
     */
    @SerializedName("itemFloor")
    private Integer itemFloor = null;

    @SerializedName("aptFloor")
    private String aptFloor = null;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("confirmDate")
    private String confirmDate = null;

    /**
     * This is a number, not a Boolean: a JSON true or false fails to parse into this Integer.
     */
    @SerializedName("isNew")
    private Integer isNew = null;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getItemFloor() {
        return itemFloor;
    }

    public void setItemFloor(Integer itemFloor) {
        this.itemFloor = itemFloor;
    }

    public String getAptFloor() {
        return aptFloor;
    }

    public void setAptFloor(String aptFloor) {
        this.aptFloor = aptFloor;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }
}
