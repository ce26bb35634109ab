/*
 * Holds one agent office of a user, read by Gson from the annotated keys. Its item counts sit in a
 * nested UserIdAgentDataItemItemCnt object rather than in a single number.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * One agent office of a user.
 */
public class UserIdAgentDataItem {
    /**
     * id is a boxed Integer and may be null when the key is absent.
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
     * itemCnt is null when its key is absent, so reading a count needs a null check on this object
     * first.
     */
    @SerializedName("itemCnt")
    private UserIdAgentDataItemItemCnt itemCnt = null;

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

    public UserIdAgentDataItemItemCnt getItemCnt() {
        return itemCnt;
    }

    public void setItemCnt(UserIdAgentDataItemItemCnt itemCnt) {
        this.itemCnt = itemCnt;
    }
}
