/*
 * Answer to a device registration that holds only the id the server returns, as a String that is
 * null when the key is absent.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a device registration.
 */
public class AppDevice {
    @SerializedName("id")
    private String id = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
