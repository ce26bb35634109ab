/*
 * Subway station record whose identity is its ad_id: equals and hashCode use only that value, and
 * toString lists fields by reflection.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Subway implements Serializable {
    private static final long serialVersionUID = 5054261318344508048L;

    public int ad_id;
    public double[] location;
    public String name;
    public String description;
    public boolean apt_service;
    public float radius;
    public SubwayLine[] lines;

    public class SubwayLine implements Serializable {
        private static final long serialVersionUID = 6379269906059522148L;

        public String color;
        public String short_name;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object o) {
        // Any Subway, including a subclass instance, with the same ad_id is equal; for any other
        // object, Object.equals needs the same reference, so the result is false.
        if (o instanceof Subway) {
            return this.ad_id == ((Subway) o).ad_id ? true : false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return ad_id;
    }
}
