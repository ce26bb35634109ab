/*
 * Wraps the items returned for a lookup by id under "data", and the list is null when the key is
 * absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Apartment items looked up by id.
 */
public class AptItemsIds {
    @SerializedName("data")
    private List<AptItemsIdsDataItem> data = null;

    public List<AptItemsIdsDataItem> getData() {
        return data;
    }

    public void setData(List<AptItemsIdsDataItem> data) {
        this.data = data;
    }
}
