/*
 * Holds one subscription of a user as Gson reads it: an id with a type and a target, both kept as
 * strings.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * One subscription of a user.
 */
public class UserIdSubscriptionDataItem {
    @SerializedName("id")
    private Integer id = null;

    /**
     * type and target are free strings with no allowed values checked, so callers decide how to
     * read target from type.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("target")
    private String target = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
