package com.galrovia.jikbang4a.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An e-mail address registered with a phone number, and when it was registered.
 */
public class RegisteredEmail implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("email")
    private String email;

    @SerializedName("register_date")
    private String registerDate;

    public String getEmail() {
        return email;
    }

    public String getRegisterDate() {
        return registerDate;
    }
}
