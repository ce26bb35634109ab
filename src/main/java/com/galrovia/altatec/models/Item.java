/*
 * Serializable model of one listed item: type, status, id, coordinates, deposit, rent and view
 * count. Its toString prints every field by reflection.
 */
package com.galrovia.altatec.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Item implements Serializable {
    private static final long serialVersionUID = 859519208781120642L;

    public String result_type;
    public String status;
    public int id;
    public double lat;
    public double lng;
    public int deposit;
    public int rent;
    public int view_count;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
