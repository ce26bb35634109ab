/*
 * Mirrors PropAptsIdResultFeaturesItem key for key. A key renamed in one class must also be
 * renamed in the other, or a JSON object will no longer fit both.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One photo of a complex with its title and text.
 */
public class PropAptsIdResultPhotosItem {
    /**
     * Every field is null when its key is absent.
     */
    @SerializedName("title")
    private String title = null;

    @SerializedName("img")
    private String img = null;

    @SerializedName("desc")
    private String desc = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
