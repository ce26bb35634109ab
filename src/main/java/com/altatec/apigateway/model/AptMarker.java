package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Complexes in the map bounds, split into those that match the search and the rest.
 */
public class AptMarker {
    @SerializedName("filtered")
    private List<AptMarkerFilteredItem> filtered = null;

    @SerializedName("unfiltered")
    private List<AptMarkerFilteredItem> unfiltered = null;

    public List<AptMarkerFilteredItem> getFiltered() {
        return filtered;
    }

    public void setFiltered(List<AptMarkerFilteredItem> filtered) {
        this.filtered = filtered;
    }

    public List<AptMarkerFilteredItem> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<AptMarkerFilteredItem> unfiltered) {
        this.unfiltered = unfiltered;
    }
}
