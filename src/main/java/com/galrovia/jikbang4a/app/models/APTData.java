/*
 * Holds one complex. Each field carries a @SerializedName equal to its own name, so Gson reads and
 * writes the same keys. Every field starts null, so a missing key or the no-argument constructor
 * leaves it null. The location constructor takes every value from a PropAptsLocation, and the
 * getters and setters read and write the fields with no checks or conversions.
 */
package com.galrovia.jikbang4a.app.models;

import com.altatec.apis.model.PropAptsLocation;
import com.altatec.apis.model.PropAptsLocationMarker;
import com.altatec.apis.model.PropAptsRoomTypeIdItemsResultGrossArea;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One apartment complex on the map, as the screens and the store read it.
 */
public class APTData {
    /**
     * Boxed Integer, so an absent id stays null, and unboxing it into an int before a null check
     * throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("image")
    private String image = null;

    @SerializedName("sido")
    private String sido = null;

    @SerializedName("gugun")
    private String gugun = null;

    @SerializedName("dong")
    private String dong = null;

    /**
     * Kept as the raw string, and no date parsing happens here.
     */
    @SerializedName("buildDate")
    private String buildDate = null;

    @SerializedName("households")
    private Integer households = null;

    /**
     * BigDecimal keeps the value as received. Compare with compareTo, since equals also compares
     * scale, so 1.0 and 1.00 differ.
     */
    @SerializedName("price")
    private BigDecimal price = null;

    /**
     * Reuses the API's gross-area type, so the area shape matches that model.
     */
    @SerializedName("floorArea")
    private PropAptsRoomTypeIdItemsResultGrossArea floorArea = null;

    /**
     * lat and lng are set independently, so either may be null while the other is not.
     */
    @SerializedName("lat")
    private BigDecimal lat = null;

    @SerializedName("lng")
    private BigDecimal lng = null;

    @SerializedName("score")
    private BigDecimal score = null;

    @SerializedName("pricePerArea")
    private BigDecimal pricePerArea = null;

    @SerializedName("transactionCnt")
    private Integer transactionCnt = null;

    /**
     * percentChange and priceChange are separate values, and neither is derived from the other or
     * from price here.
     */
    @SerializedName("percentChange")
    private BigDecimal percentChange = null;

    @SerializedName("priceChange")
    private BigDecimal priceChange = null;

    /**
     * itemCnt and transactionCnt are separate counts, each null when absent.
     */
    @SerializedName("itemCnt")
    private Integer itemCnt = null;

    /**
     * The API's marker object, held as given.
     */
    @SerializedName("marker")
    private PropAptsLocationMarker marker = null;

    /**
     * Leaves every field null, and Gson can fill the fields afterwards through reflection.
     */
    public APTData() {
    }

    /**
     * Copies a complex of the location answer.
     */
    public APTData(PropAptsLocation location) {
        // Each value is taken through its getter, so whatever the location holds, null included,
        // lands here unchanged.
        this.id = location.getId();
        this.name = location.getName();
        this.image = location.getImage();
        this.sido = location.getSido();
        this.gugun = location.getGugun();
        // sido, gugun and dong are kept as separate strings, and nothing here joins them into one
        // address.
        this.dong = location.getDong();
        this.buildDate = location.getBuildDate();
        this.households = location.getHouseholds();
        this.price = location.getPrice();
        this.floorArea = location.getFloorArea();
        this.lat = location.getLat();
        this.lng = location.getLng();
        this.score = location.getScore();
        this.pricePerArea = location.getPricePerArea();
        this.transactionCnt = location.getTransactionCnt();
        this.percentChange = location.getPercentChange();
        this.priceChange = location.getPriceChange();
        this.itemCnt = location.getItemCnt();
        this.marker = location.getMarker();
    }

    /**
     * Getters return the field as stored, null when unset, and the setters accept null.
     */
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSido() {
        return sido;
    }

    public void setSido(String sido) {
        this.sido = sido;
    }

    public String getGugun() {
        return gugun;
    }

    public void setGugun(String gugun) {
        this.gugun = gugun;
    }

    public String getDong() {
        return dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getFloorArea() {
        return floorArea;
    }

    /**
     * Stores the reference, so later changes to the passed object show through getFloorArea.
     */
    public void setFloorArea(PropAptsRoomTypeIdItemsResultGrossArea floorArea) {
        this.floorArea = floorArea;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public BigDecimal getPricePerArea() {
        return pricePerArea;
    }

    public void setPricePerArea(BigDecimal pricePerArea) {
        this.pricePerArea = pricePerArea;
    }

    public Integer getTransactionCnt() {
        return transactionCnt;
    }

    public void setTransactionCnt(Integer transactionCnt) {
        this.transactionCnt = transactionCnt;
    }

    public BigDecimal getPercentChange() {
        return percentChange;
    }

    public void setPercentChange(BigDecimal percentChange) {
        this.percentChange = percentChange;
    }

    public BigDecimal getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(BigDecimal priceChange) {
        this.priceChange = priceChange;
    }

    public Integer getItemCnt() {
        return itemCnt;
    }

    public void setItemCnt(Integer itemCnt) {
        this.itemCnt = itemCnt;
    }

    public PropAptsLocationMarker getMarker() {
        return marker;
    }

    public void setMarker(PropAptsLocationMarker marker) {
        this.marker = marker;
    }
}
