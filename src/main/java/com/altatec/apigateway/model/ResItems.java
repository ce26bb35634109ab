/*
 * Top-level wrapper for an items response: Gson maps the JSON "data" object into ResItemsData,
 * which stays null if the key is absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

public class ResItems {

    @SerializedName("data")
    private ResItemsData data = null;

    public ResItemsData getData() {
        return data;
    }
    public void setData(ResItemsData data) {
        this.data = data;
    }
    
}
