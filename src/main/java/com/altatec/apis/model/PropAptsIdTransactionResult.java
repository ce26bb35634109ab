/*
 * Holds sales and rents as two separate JSON arrays. Each list is null when its key is absent, so
 * check both before iterating.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Real trades of a complex: sales and rents.
 */
public class PropAptsIdTransactionResult {
    @SerializedName("salesList")
    private List<PropAptsIdTransactionResultSales> salesList = null;

    @SerializedName("rentList")
    private List<PropAptsIdTransactionResultRent> rentList = null;

    public List<PropAptsIdTransactionResultSales> getSalesList() {
        return salesList;
    }

    /**
     * Stores the list reference as given, without a copy.
     */
    public void setSalesList(List<PropAptsIdTransactionResultSales> salesList) {
        this.salesList = salesList;
    }

    public List<PropAptsIdTransactionResultRent> getRentList() {
        return rentList;
    }

    public void setRentList(List<PropAptsIdTransactionResultRent> rentList) {
        this.rentList = rentList;
    }
}
