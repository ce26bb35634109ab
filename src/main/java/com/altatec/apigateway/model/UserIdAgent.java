/*
 * Wraps the JSON "data" array as a list of UserIdAgentDataItem; the list is null, not empty, when
 * the key is absent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdAgent {
    @SerializedName("data")
    private List<UserIdAgentDataItem> data = null;

    public List<UserIdAgentDataItem> getData() {
        return data;
    }
    public void setData(List<UserIdAgentDataItem> data) {
        this.data = data;
    }
    
}
