/*
 * Wraps one agent office's detail under "data", and getData returns null when the answer carries
 * no such key.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * One agent office's items in a complex.
 */
public class AptIdItemAgentId {
    @SerializedName("data")
    private AptIdItemAgentIdData data = null;

    public AptIdItemAgentIdData getData() {
        return data;
    }

    public void setData(AptIdItemAgentIdData data) {
        this.data = data;
    }
}
