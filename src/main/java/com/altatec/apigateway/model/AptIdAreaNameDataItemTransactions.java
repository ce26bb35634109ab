/*
 * Splits an area entry's transaction data into sales and rent. Both halves use the type
 * AptIdAreaNameDataItemTransactionsSales, so each carries the same details and statistics lists.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

public class AptIdAreaNameDataItemTransactions {
    @SerializedName("sales")
    private AptIdAreaNameDataItemTransactionsSales sales = null;

    /**
     * Rent reuses the sales type, so any change to that class changes how both JSON keys are read.
     */
    @SerializedName("rent")
    private AptIdAreaNameDataItemTransactionsSales rent = null;

    /**
    * Get sales
    * @return sales
    **/
    public AptIdAreaNameDataItemTransactionsSales getSales() {
        return sales;
    }

    public void setSales(AptIdAreaNameDataItemTransactionsSales sales) {
        this.sales = sales;
    }

    /**
    * Get rent
    * @return rent
    **/
    public AptIdAreaNameDataItemTransactionsSales getRent() {
        return rent;
    }

    public void setRent(AptIdAreaNameDataItemTransactionsSales rent) {
        this.rent = rent;
    }
}
