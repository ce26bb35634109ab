/*
 * Gson-mapped holder for two lists of APTData, read from the "filtered" and "unfiltered" JSON keys
 * or built by wrapping each ApartmentInfo of an ApartmentInfoResult in its own APTData;
 * isDataEmpty reports whether both lists exist and hold nothing.
 */
package com.galrovia.jikbang4a.app.models.apt;

import com.google.gson.annotations.SerializedName;
import com.altatec.data.apt.ApartmentInfo;
import com.altatec.data.apt.ApartmentInfoResult;

import java.util.ArrayList;
import java.util.List;

public class APTDataResult {

    @SerializedName("filtered")
    private List<APTData> filtered = null;
    @SerializedName("unfiltered")
    private List<APTData> unfiltered = null;

    public APTDataResult() {
    }

    /**
     * Both getFiltered() and getUnfiltered() must return non-null lists, since iterating null
     * throws NullPointerException; order is kept.
     */
    public APTDataResult(ApartmentInfoResult aptDataResult) {

        filtered = new ArrayList<>();
        unfiltered = new ArrayList<>();

        for (ApartmentInfo data : aptDataResult.getFiltered()) {
            filtered.add(new APTData(data));
        }

        for (ApartmentInfo data : aptDataResult.getUnfiltered()) {
            unfiltered.add(new APTData(data));
        }
    }

    public List<APTData> getFiltered() {
        return filtered;
    }

    public void setFiltered(List<APTData> filtered) {
        this.filtered = filtered;
    }

    public List<APTData> getUnfiltered() {
        return unfiltered;
    }

    public void setUnfiltered(List<APTData> unfiltered) {
        this.unfiltered = unfiltered;
    }

    /**
     * True only when both lists are non-null and empty; a default-constructed object, whose lists
     * are null, reports false.
     */
    public boolean isDataEmpty() {

        if (filtered != null && filtered.isEmpty() &&
                unfiltered != null && unfiltered.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
