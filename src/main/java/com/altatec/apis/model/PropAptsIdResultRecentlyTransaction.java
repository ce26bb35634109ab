/*
 * Groups recent transaction data into a sales half and a rent half, each with an aggregation
 * period, a count and the list of individual transactions. Gson maps the fields, and the accessors
 * read or write them with no checks. The counts are separate fields rather than list sizes, so
 * salesCnt and salesList.size() can differ and nothing here keeps them equal.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 최근 거래(실거래가 기준)
 */
public class PropAptsIdResultRecentlyTransaction {

    /**
     * The period is a raw string with no parsing or format check.
     */
    @SerializedName("salesPeriod")
    private String salesPeriod;

    @SerializedName("salesCnt")
    private Integer salesCnt;

    /**
     * An absent key leaves null and an empty JSON array gives an empty list; callers should handle
     * both.
     */
    @SerializedName("salesList")
    private List<PropAptsIdTransactionResultSales> salesList;

    @SerializedName("rentPeriod")
    private String rentPeriod;

    @SerializedName("rentCnt")
    private Integer rentCnt;

    @SerializedName("rentList")
    private List<PropAptsIdTransactionResultRent> rentList;

    /**
     * 매매 거래 집계 기간
     *
     * @return salesPeriod
     */
    public String getSalesPeriod() {
        return salesPeriod;
    }

    public void setSalesPeriod(String salesPeriod) {
        this.salesPeriod = salesPeriod;
    }

    /**
     * 매매 거래량
     *
     * @return salesCnt
     */
    public Integer getSalesCnt() {
        return salesCnt;
    }

    public void setSalesCnt(Integer salesCnt) {
        this.salesCnt = salesCnt;
    }

    /**
     * 매매거래 내역
     *
     * @return salesList
     */
    public List<PropAptsIdTransactionResultSales> getSalesList() {
        // Returns the stored list itself, so edits through it change this object.
        return salesList;
    }

    /**
     * Stores the given list reference without copying, and does not update salesCnt to match.
     */
    public void setSalesList(List<PropAptsIdTransactionResultSales> salesList) {
        this.salesList = salesList;
    }

    /**
     * 전월세 거래 집계 기간
     *
     * @return rentPeriod
     */
    public String getRentPeriod() {
        return rentPeriod;
    }

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    /**
     * 전월세 거래량
     *
     * @return rentCnt
     */
    public Integer getRentCnt() {
        return rentCnt;
    }

    public void setRentCnt(Integer rentCnt) {
        this.rentCnt = rentCnt;
    }

    /**
     * 전월세 거래내역
     *
     * @return rentList
     */
    public List<PropAptsIdTransactionResultRent> getRentList() {
        return rentList;
    }

    public void setRentList(List<PropAptsIdTransactionResultRent> rentList) {
        this.rentList = rentList;
    }


}
