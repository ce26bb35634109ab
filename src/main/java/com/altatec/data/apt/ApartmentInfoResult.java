package com.altatec.data.apt;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Complexes in the map bounds, split into those that match the search and the rest.
 */
public class ApartmentInfoResult {
    @SerializedName("filtered")
    private List<ApartmentInfo> filtered = null;

    @SerializedName("unfiltered")
    private List<ApartmentInfo> unfiltered = null;

    public List<ApartmentInfo> getFiltered() {
        return filtered;
    }

    public void setFiltered(List<ApartmentInfo> filtered) {
        this.filtered = filtered;
    }

    public List<ApartmentInfo> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<ApartmentInfo> unfiltered) {
        this.unfiltered = unfiltered;
    }
}
