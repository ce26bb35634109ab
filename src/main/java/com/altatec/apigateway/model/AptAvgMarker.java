/*
 * Gson-mapped wrapper around the data list that the local1, local2 and local3 location calls
 * return; the list stays null when the key is absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AptAvgMarker {
    @SerializedName("data")
    private List<AptAvgMarkerDataItem> data = null;

    public List<AptAvgMarkerDataItem> getData() {
        return data;
    }

    public void setData(List<AptAvgMarkerDataItem> data) {
        this.data = data;
    }
}
