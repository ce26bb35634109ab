/*
 * Wraps the list of monthly entries under the "data" key. The list is null when the key is absent,
 * and Gson keeps the entries in the order the JSON gives.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Monthly prices of a complex.
 */
public class PropAptsIdPricePerAreaResult {
    @SerializedName("data")
    private List<PropAptsIdPricePerAreaResultDataItem> data = null;

    public List<PropAptsIdPricePerAreaResultDataItem> getData() {
        return data;
    }

    public void setData(List<PropAptsIdPricePerAreaResultDataItem> data) {
        this.data = data;
    }
}
