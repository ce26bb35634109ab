/*
 * Splits items into two lists of the same element type, read from the "filtered" and "unfiltered"
 * keys: those that match the filter and the rest.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Items split into those that match the filter and the rest.
 */
public class AptIdItemAgentIdDataItems {
    /**
     * Either list is null when its key is missing, so callers check for null before iterating.
     */
    @SerializedName("filtered")
    private List<AptIdItemAgentIdDataItemsFilteredItem> filtered = null;

    @SerializedName("unfiltered")
    private List<AptIdItemAgentIdDataItemsFilteredItem> unfiltered = null;

    public List<AptIdItemAgentIdDataItemsFilteredItem> getFiltered() {
        return filtered;
    }

    public void setFiltered(List<AptIdItemAgentIdDataItemsFilteredItem> filtered) {
        this.filtered = filtered;
    }

    public List<AptIdItemAgentIdDataItemsFilteredItem> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<AptIdItemAgentIdDataItemsFilteredItem> unfiltered) {
        this.unfiltered = unfiltered;
    }
}
