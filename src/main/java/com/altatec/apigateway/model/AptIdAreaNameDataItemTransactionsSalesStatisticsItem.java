/*
 * Holds one month's summary of an area type's trades as Gson reads it. The class only keeps values
 * and computes nothing.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Monthly statistics of the trades of an area type.
 */
public class AptIdAreaNameDataItemTransactionsSalesStatisticsItem {
    @SerializedName("date")
    private String date = null;

    /**
     * avgPrice and count arrive already computed, and both are boxed, so either may be null when
     * the answer leaves it out.
     */
    @SerializedName("avgPrice")
    private Integer avgPrice = null;

    @SerializedName("count")
    private Integer count = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(Integer avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
