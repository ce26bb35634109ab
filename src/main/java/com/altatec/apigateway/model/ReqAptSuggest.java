/*
 * Request body for a correction to a complex's information, carrying the text and the sender's
 * details. The caller sets the fields, and Gson writes them under the annotated keys.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a correction request for a complex's information.
 */
public class ReqAptSuggest {
    /**
     * contents holds the correction text itself, and its length is not limited here.
     */
    @SerializedName("contents")
    private String contents = null;

    @SerializedName("device")
    private String device = null;

    /**
     * userName, userEmail and userPhone are plain strings with no format check here, and any that
     * is not set stays null.
     */
    @SerializedName("userName")
    private String userName = null;

    @SerializedName("userEmail")
    private String userEmail = null;

    @SerializedName("userPhone")
    private String userPhone = null;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
