/*
 * Result holding a total count, a list of Item entries and a list of Ad entries. Each Ad is named
 * and has a radius around its coordinates.
 */
package com.galrovia.altatec.models;

import java.util.List;

public class ItemResult {

    public int count_all;
    public List<Item> mapItems;
    public List<Ad> ads;

    public ItemResult() {
    }

    public static class Ad {
        public int id;
        public String name;
        public float radius;
        public double lat;
        public double lng;
    }
}
