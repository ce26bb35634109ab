package com.galrovia.jikbang4a.app.models.apt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gross area as shown: m2 and pyeong, as text.
 */
public class GrossAreaName implements Serializable {
    @SerializedName("m2")
    public String m2;

    @SerializedName("p")
    public String p;

    /**
     * One area type of a complex by its name and gross area.
     */
    public static class Item implements Serializable {
        @SerializedName("areaName")
        public String areaName;

        @SerializedName("grossAreaName")
        public GrossAreaName grossAreaName;
    }
}
