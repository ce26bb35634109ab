/*
 * Wraps the list of agent offices under "data". The getter returns the list Gson built, or null
 * when the key is absent, because the field has no empty-list default.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Agents that have items in a complex.
 */
public class AptIdItemAgent {
    @SerializedName("data")
    private List<AptIdItemAgentDataItem> data = null;

    public List<AptIdItemAgentDataItem> getData() {
        return data;
    }

    public void setData(List<AptIdItemAgentDataItem> data) {
        this.data = data;
    }
}
