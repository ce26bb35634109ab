/*
 * Serializable node of a nested address tree: each entry carries a name, depth, coordinates, a
 * zoom level and a flag, and may hold child entries in items.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;
import java.util.Arrays;

public class AddrData implements Serializable {
    private static final long serialVersionUID = 7139552622052094321L;

    public String name;
    public int depth;
    public float lat;
    public float lng;
    public int zoom;
    /**
     * Child entries; the constructor never sets this, so it stays null until assigned, and
     * toString then prints null for it.
     */
    public AddrData[] items;
    public boolean apt_service;

    public AddrData(String name, int depth, float lat, float lng, int zoom, boolean apt_service) {
        this.name = name;
        this.depth = depth;
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
        this.apt_service = apt_service;
    }

    @Override
    public String toString() {
        return "AddrData{" +
                "name='" + name + '\'' +
                ", depth=" + depth +
                ", lat=" + lat +
                ", lng=" + lng +
                ", zoom=" + zoom +
                ", items=" + Arrays.toString(items) +
                ", apt_service=" + apt_service +
                '}';
    }
}
