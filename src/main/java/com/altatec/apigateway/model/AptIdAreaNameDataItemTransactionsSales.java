/*
 * Holds the two lists found under a sales or rent key, per-transaction details and statistics
 * entries, each null when its key is missing.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AptIdAreaNameDataItemTransactionsSales {
        /**
         * The setter keeps the caller's list reference and the getter returns it. Edits made
         * through either are therefore seen by this object and by any other holder of the same
         * list.
         */
        @SerializedName("details")
        private List<AptIdAreaNameDataItemTransactionsSalesDetailsItem> details = null;

    @SerializedName("statistics")
    private List<AptIdAreaNameDataItemTransactionsSalesStatisticsItem> statistics = null;

    /**
    * Get details
    * @return details
    **/
    public List<AptIdAreaNameDataItemTransactionsSalesDetailsItem> getDetails() {
        return details;
    }

    public void setDetails(List<AptIdAreaNameDataItemTransactionsSalesDetailsItem> details) {
        this.details = details;
    }

    /**
    * Get statistics
    * @return statistics
    **/
    public List<AptIdAreaNameDataItemTransactionsSalesStatisticsItem> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<AptIdAreaNameDataItemTransactionsSalesStatisticsItem> statistics) {
        this.statistics = statistics;
    }
}
