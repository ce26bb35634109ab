/*
 * Wraps the region list under "data". The list is null when the key is absent, and Gson keeps the
 * entries in JSON order.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Average prices by region (시도, 구군 or 동).
 */
public class PropAptsLocationLocalResult {
    @SerializedName("data")
    private List<PropAptsLocationLocalResultDataItem> data = null;

    public List<PropAptsLocationLocalResultDataItem> getData() {
        return data;
    }

    public void setData(List<PropAptsLocationLocalResultDataItem> data) {
        this.data = data;
    }
}
