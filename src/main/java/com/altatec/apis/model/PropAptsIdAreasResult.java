/*
 * Gson envelope that holds a complex's area-type data under the "data" key. The field stays null
 * when that key is missing or null.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Area types (floor plans) of a complex.
 */
public class PropAptsIdAreasResult {
    @SerializedName("data")
    private PropAptsIdAreasResultData data = null;

    public PropAptsIdAreasResultData getData() {
        return data;
    }

    public void setData(PropAptsIdAreasResultData data) {
        this.data = data;
    }
}
