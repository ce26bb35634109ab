/*
 * Holds three nullable integer counts read from the JSON keys dp, officetel and premium. A missing
 * key leaves its count null rather than 0, so totals must null-check each field.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

public class UserIdAgentDataItemItemCnt {
    /**
     * dp has no description; its JSON key is used as given.
     */
    @SerializedName("dp")
    private Integer dp = null;

    /**
     * 오피스텔
     */
    @SerializedName("officetel")
    private Integer officetel = null;

    /**
     * 프리미엄매물
     */
    @SerializedName("premium")
    private Integer premium = null;

    public Integer getDp() {
        return dp;
    }
    public void setDp(Integer dp) {
        this.dp = dp;
    }
    public Integer getOfficetel() {
        return officetel;
    }
    public void setOfficetel(Integer officetel) {
        this.officetel = officetel;
    }
    public Integer getPremium() {
        return premium;
    }
    public void setPremium(Integer premium) {
        this.premium = premium;
    }
}
