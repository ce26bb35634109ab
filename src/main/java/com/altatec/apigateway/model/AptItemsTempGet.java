package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Items looked up by the temp ids.
 */
public class AptItemsTempGet {
    @SerializedName("data")
    private Object data = null;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
