/*
 * Gson-mapped reply of the apartment area call, which splits results into filtered and unfiltered
 * lists that share one element type.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AptIdArea {
    /**
     * Each list stays null when its key is missing, so callers must tell a null list from an empty
     * one. The setters store the given list itself, not a copy, so later edits to that list show
     * through the getters.
     */
    @SerializedName("filtered")
    private List<AptIdAreaFilteredItem> filtered = null;

    @SerializedName("unfiltered")
    private List<AptIdAreaFilteredItem> unfiltered = null;

    /**
    * Get filtered
    * @return filtered
    **/
    public List<AptIdAreaFilteredItem> getFiltered() {
        return filtered;
    }

    public void setFiltered(List<AptIdAreaFilteredItem> filtered) {
        this.filtered = filtered;
    }

    /**
    * Get unfiltered
    * @return unfiltered
    **/
    public List<AptIdAreaFilteredItem> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<AptIdAreaFilteredItem> unfiltered) {
        this.unfiltered = unfiltered;
    }
}
