package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an insert: the id of the stored row.
 */
public class ResInsert {
    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
