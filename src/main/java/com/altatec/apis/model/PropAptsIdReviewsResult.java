/*
 * Pairs a review summary with the list of individual review items, filled by Gson from the summary
 * and data keys. Either stays null when its key is missing, and the getters return the stored
 * objects themselves rather than copies.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PropAptsIdReviewsResult
 */
public class PropAptsIdReviewsResult {

    @SerializedName("summary")
    private PropAptsIdReviewsResultSummary summary;

    /**
     * Null when the key is absent and an empty list when the JSON array is empty; callers should
     * handle both.
     */
    @SerializedName("data")
    private List<PropAptsIdReviewsResultDataItem> data;

    /**
     * summary
     *
     * @return summary
     */
    public PropAptsIdReviewsResultSummary getSummary() {
        return summary;
    }

    public void setSummary(PropAptsIdReviewsResultSummary summary) {
        this.summary = summary;
    }

    /**
     * data
     *
     * @return data
     */
    public List<PropAptsIdReviewsResultDataItem> getData() {
        return data;
    }

    public void setData(List<PropAptsIdReviewsResultDataItem> data) {
        this.data = data;
    }

}
