/*
 * Serializable record of one slot: user number, name, ad id and ad name, a count, center
 * coordinates, radius, image URL and description.
 */
package com.galrovia.altatec.models;

import java.io.Serializable;

public class SubwaySlot implements Serializable {

    public int user_no;
    public String name;
    public int ad_id;
    public String ad_name;
    public int count;
    public double lat;
    public double lng;
    public double radius;
    public String img_url;
    public String description;

    /**
     * Copies each argument into the field of the same name. Nothing is checked or defaulted, so
     * null strings stay null.
     */
    public SubwaySlot(int user_no, String name, int ad_id, String ad_name, int count, double lat, double lng, double radius, String img_url, String description) {
        this.user_no = user_no;
        this.name = name;
        this.ad_id = ad_id;
        this.ad_name = ad_name;
        this.count = count;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.img_url = img_url;
        this.description = description;
    }
}
