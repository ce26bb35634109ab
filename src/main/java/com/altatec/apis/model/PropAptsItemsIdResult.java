/*
 * Wraps a list of items under "data" using PropAptsIdItemsItemsItem, so it parses the same item
 * shape that PropAptsIdItems nests.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Apartment items by id.
 */
public class PropAptsItemsIdResult {
    @SerializedName("data")
    private List<PropAptsIdItemsItemsItem> data = null;

    public List<PropAptsIdItemsItemsItem> getData() {
        return data;
    }

    public void setData(List<PropAptsIdItemsItemsItem> data) {
        this.data = data;
    }
}
