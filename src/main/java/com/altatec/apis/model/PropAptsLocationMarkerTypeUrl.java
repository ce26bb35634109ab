/*
 * Holds two marker image address strings that Gson fills from the JSON keys "m2" and "p"; a key
 * missing from the answer leaves its field null.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Marker image address in m2 and in pyeong.
 */
public class PropAptsLocationMarkerTypeUrl {
    @SerializedName("m2")
    private String m2 = null;

    @SerializedName("p")
    private String p = null;

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
