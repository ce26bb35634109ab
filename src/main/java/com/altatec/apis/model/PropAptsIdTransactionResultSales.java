package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One real sale.
 */
public class PropAptsIdTransactionResultSales {
    @SerializedName("type")
    private String type = null;

    @SerializedName("floor")
    private String floor = null;

    @SerializedName("grossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea grossArea = null;

    @SerializedName("utime")
    private Long utime = null;

    @SerializedName("salesPrice")
    private Integer salesPrice = null;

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

    public Long getUtime() {
        return utime;
    }

    public void setUtime(Long utime) {
        this.utime = utime;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }
}
