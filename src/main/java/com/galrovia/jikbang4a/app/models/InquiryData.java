package com.galrovia.jikbang4a.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an inquiry about an apartment item.
 */
public class InquiryData {
    @SerializedName("phone")
    public String phone;

    @SerializedName("comment")
    public String comment;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("os")
    public String os;
}
