/*
 * Wraps the list of AptDetailItem that Gson reads from the items key. All fields are public and
 * boxed or reference types, so any absent key leaves null, and items itself is null rather than
 * empty when the key is missing.
 */
package com.galrovia.jikbang4a.app.models.apt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Items of a complex.
 */
public class APTItemDataResult implements Serializable {
    @SerializedName("items")
    public List<AptDetailItem> items;

    /**
     * One apartment item an agent offers, as a screen hands it on.
     */
    public static class APTItem implements Serializable {
        @SerializedName("agentId")
        public Integer agentId;

        @SerializedName("roomTypeId")
        public Integer roomTypeId;
    }

    /**
     * One apartment item in detail.
     */
    public static class AptDetailItem implements Serializable {
        @SerializedName("itemId")
        public Integer itemId;

        @SerializedName("type")
        public String type;

        @SerializedName("aptName")
        public String aptName;

        @SerializedName("dong")
        public String dong;

        @SerializedName("roomTypeId")
        public Integer roomTypeId;

        @SerializedName("grossAreaName")
        public GrossAreaName grossAreaName;

        @SerializedName("netArea")
        public GrossArea netArea;

        /**
         * Null when the key is absent, which callers must tell apart from an empty array.
         */
        @SerializedName("itemImage")
        public String[] itemImage;

        @SerializedName("floorPlan")
        public String floorPlan;
    }
}
