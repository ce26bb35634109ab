/*
 * Serializable map item with id, deposit, rent, status, view count, coordinates and a result type;
 * toString uses reflection, so new fields appear in it automatically.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Item implements Serializable {
    private static final long serialVersionUID = 859519208781120642L;

    public int id;
    public int deposit;
    public int rent;
    public String status;
    public int view_count;
    public double lat;
    public double lng;
    public String result_type;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
