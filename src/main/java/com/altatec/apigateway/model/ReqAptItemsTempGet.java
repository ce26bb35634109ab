/*
 * Request body that lists ids under "itemIds". The class neither removes duplicates nor rejects an
 * empty or null list.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body of the temp item lookup.
 */
public class ReqAptItemsTempGet {
    @SerializedName("itemIds")
    private List<Integer> itemIds = null;

    public List<Integer> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Integer> itemIds) {
        this.itemIds = itemIds;
    }
}
