/*
 * Gson-mapped reply of the area-by-name call: one data list of AptIdAreaNameDataItem entries, null
 * when the key is absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AptIdAreaName {
    @SerializedName("data")
    private List<AptIdAreaNameDataItem> data = null;

    /**
    * Get data
    * @return data
    **/
    public List<AptIdAreaNameDataItem> getData() {
        return data;
    }

    public void setData(List<AptIdAreaNameDataItem> data) {
        this.data = data;
    }
}
