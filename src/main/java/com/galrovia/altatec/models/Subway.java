/*
 * Serializable model of a subway station: name, ad id, description, a location array, its lines, a
 * service flag and a radius. Its toString prints the fields by reflection.
 */
package com.galrovia.altatec.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Subway implements Serializable {
    private static final long serialVersionUID = 5054261318344508048L;

    public String name;
    public int ad_id;

    public String description;
    public double[] location;
    public SubwayLine[] lines;
    public boolean apt_service;
    public float radius;

    public Subway() {
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing Subway instance.
     */
    public class SubwayLine implements Serializable {
        private static final long serialVersionUID = 6379269906059522148L;

        public String short_name;
        public String color;
    }
}
