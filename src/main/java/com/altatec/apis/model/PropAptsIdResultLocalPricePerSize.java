package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * 지역 평균 시세
 */
public class PropAptsIdResultLocalPricePerSize {

    @SerializedName("localName")
    private String localName;

    /**
     * Prices are whole numbers in 만원 per 평, as the getter docs state. For example, 3500 means
     * 3500만원 per 평. A missing key leaves the field null.
     */
    @SerializedName("salesPrice")
    private Integer salesPrice;

    @SerializedName("rentPrice")
    private Integer rentPrice;

    /**
     * asOfDate is kept as the raw string from the response and is not parsed.
     */
    @SerializedName("asOfDate")
    private String asOfDate;

    /**
     * 지역명
     *
     * @return localName
     */
    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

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
