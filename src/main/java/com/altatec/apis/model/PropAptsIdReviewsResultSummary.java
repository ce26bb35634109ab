/*
 * Holds the summary score and count as sent. Neither is computed here from review items, so they
 * can differ from any list of PropAptsIdReviewsResultDataItem.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Review summary of a complex.
 */
public class PropAptsIdReviewsResultSummary {
    @SerializedName("score")
    private BigDecimal score = null;

    @SerializedName("count")
    private Integer count = null;

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
