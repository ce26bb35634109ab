/*
 * The public fields are serialized under their names as the request body. buildingId is a
 * primitive int, so it is always sent, as 0 if never set, while under Gson's defaults string
 * fields left null are omitted.
 */
package com.galrovia.jikbang4a.app.models.apt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a request to list one's apartment with the agents.
 */
public class AptRequestRegisterItem implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("dong")
    public String dong;

    @SerializedName("buildingId")
    public int buildingId;

    @SerializedName("ho")
    public String ho;

    @SerializedName("itemType")
    public String itemType;

    @SerializedName("comment")
    public String comment;
}
