/*
 * Holds one review as Gson reads it: an Integer id, text fields and a BigDecimal score.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One review of a complex.
 */
public class PropAptsIdReviewsResultDataItem {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * BigDecimal keeps the score's decimal digits exactly, so a value like 4.5 is not rounded.
     * Compare scores with compareTo, because equals also compares scale and treats 4.5 and 4.50 as
     * different.
     */
    @SerializedName("score")
    private BigDecimal score = null;

    @SerializedName("content")
    private String content = null;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("date")
    private String date = null;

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

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
