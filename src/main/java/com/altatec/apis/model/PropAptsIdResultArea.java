/*
 * Splits the size-based breakdown into a sales half and a rent half, each an AreaPrice that Gson
 * fills from the matching key. Either half stays null when its key is absent.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * PropAptsIdResultArea
 */
public class PropAptsIdResultArea {

    @SerializedName("sales")
    private AreaPrice sales;

    @SerializedName("rent")
    private AreaPrice rent;

    /**
     * sales
     *
     * @return sales
     */
    public AreaPrice getSales() {
        return sales;
    }

    public void setSales(AreaPrice sales) {
        this.sales = sales;
    }

    /**
     * rent
     *
     * @return rent
     */
    public AreaPrice getRent() {
        return rent;
    }

    public void setRent(AreaPrice rent) {
        this.rent = rent;
    }


}
