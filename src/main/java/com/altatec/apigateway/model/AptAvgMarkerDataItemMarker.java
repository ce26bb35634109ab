/*
 * Holds six text values that Gson maps from the JSON keys z1, z2, z3, xh, xxh and xxxh. Each value
 * has a plain getter and setter with no checks or conversion.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

public class AptAvgMarkerDataItemMarker {
    /**
     * Every field is a String, so Gson keeps a JSON number under one of these keys as its text. A
     * missing key leaves the field at its null initial value, so callers must handle null before
     * parsing or comparing.
     */
    @SerializedName("z1")
    private String z1 = null;

    @SerializedName("z2")
    private String z2 = null;

    @SerializedName("z3")
    private String z3 = null;

    @SerializedName("xh")
    private String xh = null;

    @SerializedName("xxh")
    private String xxh = null;

    @SerializedName("xxxh")
    private String xxxh = null;

    /**
    * Get z1
    * @return z1
    **/
    public String getZ1() {
        return z1;
    }

    public void setZ1(String z1) {
        this.z1 = z1;
    }

    /**
    * Get z2
    * @return z2
    **/
    public String getZ2() {
        return z2;
    }

    public void setZ2(String z2) {
        this.z2 = z2;
    }

    /**
    * Get z3
    * @return z3
    **/
    public String getZ3() {
        return z3;
    }

    public void setZ3(String z3) {
        this.z3 = z3;
    }

    /**
    * Get xh
    * @return xh
    **/
    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    /**
    * Get xxh
    * @return xxh
    **/
    public String getXxh() {
        return xxh;
    }

    public void setXxh(String xxh) {
        this.xxh = xxh;
    }

    /**
    * Get xxxh
    * @return xxxh
    **/
    public String getXxxh() {
        return xxxh;
    }

    public void setXxxh(String xxxh) {
        this.xxxh = xxxh;
    }
}
