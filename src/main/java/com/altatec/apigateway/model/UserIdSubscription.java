/*
 * Wraps the JSON "data" array as a list of UserIdSubscriptionDataItem, left null rather than empty
 * when the key is missing.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdSubscription {
    @SerializedName("data")
    private List<UserIdSubscriptionDataItem> data = null;

    public List<UserIdSubscriptionDataItem> getData() {
        return data;
    }
    public void setData(List<UserIdSubscriptionDataItem> data) {
        this.data = data;
    }
}
