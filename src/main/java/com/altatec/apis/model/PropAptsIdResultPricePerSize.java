/*
 * Carries the complex's current price per size for both sales and rent, each with its
 * month-over-month change, as Gson-mapped fields with plain accessors. Each side has three values:
 * the price, the change as an amount and the change as a percentage. The class computes none of
 * these from the others, so their consistency rests on the data received.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 시세
 */
public class PropAptsIdResultPricePerSize {

    @SerializedName("salesPrice")
    private Integer salesPrice;

    /**
     * The percent change is BigDecimal so it can hold fractions, while the amount change is an
     * Integer in the same unit as the price. For example, a move from 2000 to 2100 is an amount of
     * 100 and a percentage of 5, but both arrive separately and are not cross-checked.
     */
    @SerializedName("salesPercentChange")
    private BigDecimal salesPercentChange;

    @SerializedName("salesPriceChange")
    private Integer salesPriceChange;

    @SerializedName("rentPrice")
    private Integer rentPrice;

    /**
     * Follows the same pattern as the sales side: a decimal percentage next to an Integer amount,
     * with nothing linking them.
     */
    @SerializedName("rentPercentChange")
    private BigDecimal rentPercentChange;

    @SerializedName("rentPriceChange")
    private Integer rentPriceChange;

    /**
     * Kept as a raw string with no date parsing.
     */
    @SerializedName("asOfDate")
    private String asOfDate;

    /**
     * 매매 최근 시세(평당, 만원 단위)
     *
     * @return salesPrice
     */
    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    /**
     * 매매 시세 증감율(전월 대비)
     *
     * @return salesPercentChange
     */
    public BigDecimal getSalesPercentChange() {
        // May return null; callers that format it should check first.
        return salesPercentChange;
    }

    public void setSalesPercentChange(BigDecimal salesPercentChange) {
        this.salesPercentChange = salesPercentChange;
    }

    /**
     * 매매 시세 증감(전월 대비)
     *
     * @return salesPriceChange
     */
    public Integer getSalesPriceChange() {
        return salesPriceChange;
    }

    public void setSalesPriceChange(Integer salesPriceChange) {
        this.salesPriceChange = salesPriceChange;
    }

    /**
     * 전월세 최근 시세(평당, 만원 단위)
     *
     * @return rentPrice
     */
    public Integer getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Integer rentPrice) {
        this.rentPrice = rentPrice;
    }

    /**
     * 전월세 증감율(전월 대비)
     *
     * @return rentPercentChange
     */
    public BigDecimal getRentPercentChange() {
        return rentPercentChange;
    }

    public void setRentPercentChange(BigDecimal rentPercentChange) {
        this.rentPercentChange = rentPercentChange;
    }

    /**
     * 전월세 시세 증감(전월 대비)
     *
     * @return rentPriceChange
     */
    public Integer getRentPriceChange() {
        return rentPriceChange;
    }

    public void setRentPriceChange(Integer rentPriceChange) {
        this.rentPriceChange = rentPriceChange;
    }

    /**
     * 시세 시작 기준 월
     *
     * @return asOfDate
     */
    public String getAsOfDate() {
        return asOfDate;
    }

    public void setAsOfDate(String asOfDate) {
        this.asOfDate = asOfDate;
    }


}
