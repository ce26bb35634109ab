/*
 * Holds one month's entry as read by Gson. Both prices are whole-number Integers that stay null
 * when absent.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Average prices of one month (date "yyyy-MM").
 */
public class PropAptsIdPricePerAreaResultDataItem {
    /**
     * Kept as text. Zero-padded year-month strings sort in time order, so a string compare can
     * order entries without parsing them.
     */
    @SerializedName("date")
    private String date = null;

    @SerializedName("salesPrice")
    private Integer salesPrice = null;

    @SerializedName("rentPrice")
    private Integer rentPrice = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Integer getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Integer rentPrice) {
        this.rentPrice = rentPrice;
    }
}
