package com.galrovia.jikbang4a.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a text message: whether it became a visit reservation, and the message to show.
 */
public class MessageResponse {
    @SerializedName("reservation")
    private boolean reservation;

    @SerializedName("message")
    private String message;

    public boolean isReservation() {
        return reservation;
    }

    public String getMessage() {
        return message;
    }
}
