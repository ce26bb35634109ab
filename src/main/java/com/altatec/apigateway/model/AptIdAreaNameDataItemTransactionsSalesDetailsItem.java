/*
 * Holds one trade of an area type, read by Gson from the keys in the annotations, and any field
 * that is not set stays null.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * One trade of an area type.
 */
public class AptIdAreaNameDataItemTransactionsSalesDetailsItem {
    /**
     * date and floor stay as the strings that were sent and are not parsed here, so ordering them
     * or doing arithmetic on them needs a conversion by the caller.
     */
    @SerializedName("date")
    private String date = null;

    @SerializedName("price")
    private Integer price = null;

    @SerializedName("floor")
    private String floor = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
