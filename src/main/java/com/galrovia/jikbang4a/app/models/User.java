package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A signed-in user as the server sends it. user_type: 1 member, 2 owner of a room, 3 agent.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public int user_no;
    public int user_type;
    public String secure_token;
    public String email;
    public String user_name;
    public String phone;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
