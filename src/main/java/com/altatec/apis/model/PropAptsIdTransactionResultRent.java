/*
 * Holds one rent record as Gson reads it. It has the same type, floor, area and utime fields as
 * PropAptsIdTransactionResultSales, but a deposit and a rent amount in place of a single sales
 * price.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One real rent (전세 or 월세).
 */
public class PropAptsIdTransactionResultRent {
    /**
     * The type is free text; nothing here checks it against a fixed set of values.
     */
    @SerializedName("type")
    private String type = null;

    /**
     * The floor is text here, so values that are not plain numbers are accepted.
     */
    @SerializedName("floor")
    private String floor = null;

    @SerializedName("grossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea grossArea = null;

    /**
     * Takes whole numbers in the int range only; a JSON value with a fraction or beyond that range
     * fails to parse.
     */
    @SerializedName("utime")
    private Integer utime = null;

    @SerializedName("depositPrice")
    private Integer depositPrice = null;

    /**
     * Both amounts are Integer, and each is null on its own when its key is absent, so check both
     * before unboxing.
     */
    @SerializedName("rentPrice")
    private Integer rentPrice = null;

    @SerializedName("netArea")
    private PropAptsRoomTypeIdItemsResultNetArea netArea = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(PropAptsRoomTypeIdItemsResultGrossArea grossArea) {
        this.grossArea = grossArea;
    }

    public Integer getUtime() {
        return utime;
    }

    public void setUtime(Integer utime) {
        this.utime = utime;
    }

    public Integer getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(Integer depositPrice) {
        this.depositPrice = depositPrice;
    }

    public Integer getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Integer rentPrice) {
        this.rentPrice = rentPrice;
    }

    public PropAptsRoomTypeIdItemsResultNetArea getNetArea() {
        return netArea;
    }

    public void setNetArea(PropAptsRoomTypeIdItemsResultNetArea netArea) {
        this.netArea = netArea;
    }
}
