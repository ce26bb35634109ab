/*
 * Splits an items response into two lists of the same item type, one read from "filtered" and one
 * from "unfiltered". Either list stays null, not empty, when its key is missing from the JSON.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResItemsData {
    @SerializedName("filtered")
    private List<ResItemsDataFilteredItem> filtered = null;

    @SerializedName("unfiltered")
    private List<ResItemsDataFilteredItem> unfiltered = null;

    public List<ResItemsDataFilteredItem> getFiltered() {
        return filtered;
    }
    public void setFiltered(List<ResItemsDataFilteredItem> filtered) {
        this.filtered = filtered;
    }
    public List<ResItemsDataFilteredItem> getUnfiltered() {
        return unfiltered;
    }
    public void setUnfiltered(List<ResItemsDataFilteredItem> unfiltered) {
        this.unfiltered = unfiltered;
    }
    
}
