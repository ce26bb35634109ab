/*
 * Holds one agent office in a complex listing, with the count of its matching items, filled by
 * Gson from the keys named in the annotations. Every field may be null.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * One agent office with the number of its items that match.
 */
public class AptIdItemAgentDataItem {
    /**
     * id is an Integer, the same type as agentId on the item classes, so the two compare without
     * conversion.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("ceo")
    private String ceo = null;

    @SerializedName("image")
    private String image = null;

    /**
     * matchedCount is boxed, and unboxing a null into an int throws NullPointerException.
     */
    @SerializedName("matchedCount")
    private Integer matchedCount = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCeo() {
        return ceo;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getMatchedCount() {
        return matchedCount;
    }

    public void setMatchedCount(Integer matchedCount) {
        this.matchedCount = matchedCount;
    }
}
