package com.galrovia.jikbang4a.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a text message (inquiry) to the lister of a room.
 */
public class MessageRequest {
    @SerializedName("itemId")
    private final int itemId;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("type")
    private final String type;

    @SerializedName("comment")
    private final String comment;

    public MessageRequest(int itemId, String phone, String type, String comment) {
        this.itemId = itemId;
        this.phone = phone;
        this.type = type;
        this.comment = comment;
    }
}
