/*
 * Holds two lists of APTData, filtered and unfiltered. They are filled either by Gson from JSON
 * keys of the same names or from an API PropAptsLocationResult, by wrapping each location item in
 * an APTData.
 */
package com.galrovia.jikbang4a.app.models;

import com.google.gson.annotations.SerializedName;
import com.altatec.apis.model.PropAptsLocation;
import com.altatec.apis.model.PropAptsLocationResult;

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
     * The result and both of its lists must be non-null, because the for-each loops dereference
     * them; item order is kept in each new list.
     */
    public APTDataResult(PropAptsLocationResult result) {
        this.filtered = new ArrayList<APTData>();
        this.unfiltered = new ArrayList<APTData>();
        for ( PropAptsLocation item : result.getFiltered() ) {
            this.filtered.add(new APTData(item));
        }

        for ( PropAptsLocation item : result.getUnfiltered() ) {
            this.unfiltered.add( new APTData(item) );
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
}
