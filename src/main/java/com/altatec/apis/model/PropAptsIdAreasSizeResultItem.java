package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One area type by its name and its gross area as text (m2 and pyeong).
 */
public class PropAptsIdAreasSizeResultItem {
    @SerializedName("areaName")
    private String areaName = null;

    @SerializedName("grossAreaName")
    private PropAptsIdAreasSizeResultItemGrossAreaName grossAreaName = null;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public PropAptsIdAreasSizeResultItemGrossAreaName getGrossAreaName() {
        return grossAreaName;
    }

    public void setGrossAreaName(PropAptsIdAreasSizeResultItemGrossAreaName grossAreaName) {
        this.grossAreaName = grossAreaName;
    }
}
