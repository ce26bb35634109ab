/*
 * Gson fills agents from the agents key, and each Agent carries a nullable id, name and phone. The
 * list itself is null when the key is absent.
 */
package com.galrovia.jikbang4a.app.models.apt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Agents that quote items of a complex.
 */
public class Agents implements Serializable {
    @SerializedName("agents")
    public List<Agent> agents;

    public static class Agent implements Serializable {
        @SerializedName("id")
        public Integer id;

        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;
    }
}
