package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an insert: the id of the stored row.
 */
public class IdResult {
    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
