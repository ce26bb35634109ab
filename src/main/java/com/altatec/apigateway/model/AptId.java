/*
 * Keeps the answer's "data" untyped, so Gson fills the Object field with maps, lists, strings,
 * Double numbers or booleans.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Apartment complex: the raw data object.
 */
public class AptId {
    @SerializedName("data")
    private Object data = null;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
