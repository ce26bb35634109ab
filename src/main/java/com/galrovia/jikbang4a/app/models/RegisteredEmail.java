package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

/**
 * An e-mail address registered with a phone number, and when it signed up.
 */
public class RegisteredEmail implements Serializable {
    private static final long serialVersionUID = 1L;

    public String email;
    public String created_at;
}
