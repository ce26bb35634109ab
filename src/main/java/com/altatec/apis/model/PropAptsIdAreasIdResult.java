/*
 * Wraps a single area type under the JSON key "data" for Gson to fill. The field stays null when
 * the answer has no such key.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One area type of a complex.
 */
public class PropAptsIdAreasIdResult {
    @SerializedName("data")
    private PropAptsIdAreasResultDataListItem data = null;

    public PropAptsIdAreasResultDataListItem getData() {
        return data;
    }

    public void setData(PropAptsIdAreasResultDataListItem data) {
        this.data = data;
    }
}
