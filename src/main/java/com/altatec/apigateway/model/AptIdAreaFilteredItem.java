/*
 * Describes one area type of a complex as Gson reads it: an id, a name, two areas and a household
 * count, each under the JSON key in its annotation. Fields start null and stay null when a key is
 * absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One area type of a complex.
 */
public class AptIdAreaFilteredItem {
    @SerializedName("areaId")
    private String areaId = null;

    @SerializedName("areaName")
    private String areaName = null;

    /**
     * grossArea and netArea are separate BigDecimal values, and nothing here checks one against
     * the other or checks that either is positive.
     */
    @SerializedName("grossArea")
    private BigDecimal grossArea = null;

    @SerializedName("netArea")
    private BigDecimal netArea = null;

    @SerializedName("households")
    private Integer households = null;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public BigDecimal getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(BigDecimal grossArea) {
        this.grossArea = grossArea;
    }

    public BigDecimal getNetArea() {
        return netArea;
    }

    public void setNetArea(BigDecimal netArea) {
        this.netArea = netArea;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }
}
