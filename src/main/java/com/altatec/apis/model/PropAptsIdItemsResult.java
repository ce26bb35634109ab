/*
 * Holds two lists of area-type groups and two totals as Gson reads them. The totals are separate
 * JSON values, not sums over the lists.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Items of a complex by area type, split into those that match the filter and the rest.
 */
public class PropAptsIdItemsResult {
    @SerializedName("filtered")
    private List<PropAptsIdItems> filtered = null;

    @SerializedName("unfiltered")
    private List<PropAptsIdItems> unfiltered = null;

    /**
     * Each total is read as sent. Adding to or removing from filtered or unfiltered does not
     * change it, so keep the totals in step by hand when building this object.
     */
    @SerializedName("filteredTotalItemCount")
    private Integer filteredTotalItemCount = null;

    @SerializedName("unfilteredTotalItemCount")
    private Integer unfilteredTotalItemCount = null;

    public List<PropAptsIdItems> getFiltered() {
        return filtered;
    }

    /**
     * The setters store the list reference without copying it.
     */
    public void setFiltered(List<PropAptsIdItems> filtered) {
        this.filtered = filtered;
    }

    public List<PropAptsIdItems> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<PropAptsIdItems> unfiltered) {
        this.unfiltered = unfiltered;
    }

    public Integer getFilteredTotalItemCount() {
        return filteredTotalItemCount;
    }

    public void setFilteredTotalItemCount(Integer filteredTotalItemCount) {
        this.filteredTotalItemCount = filteredTotalItemCount;
    }

    public Integer getUnfilteredTotalItemCount() {
        return unfilteredTotalItemCount;
    }

    public void setUnfilteredTotalItemCount(Integer unfilteredTotalItemCount) {
        this.unfilteredTotalItemCount = unfilteredTotalItemCount;
    }
}
