/*
 * Groups a total count with map items and Ad entries, each Ad having coordinates and a radius.
 */
package com.galrovia.jikbang4a.app.models;

import java.util.List;

public class ItemResult {
    public int count_all;
    public List<Item> mapItems;
    public List<Ad> ads;

    public static class Ad {
        public int id;
        public String name;
        public double lat;
        public double lng;
        public float radius;
    }
}
