/*
 * A Gson-bound record of one complex: Gson matches each field to the JSON key of the same name and
 * leaves a field null when its key is missing, so every getter may return null.
 */
package com.altatec.data.apt;

import com.google.gson.annotations.SerializedName;

/**
 * One apartment complex as the location answer gives it.
 */
public class ApartmentInfo {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("image")
    private String image = null;

    /**
     * sido, gugun and dong are three separate strings; nothing here joins or checks them.
     */
    @SerializedName("sido")
    private String sido = null;

    @SerializedName("gugun")
    private String gugun = null;

    @SerializedName("dong")
    private String dong = null;

    /**
     * buildDate stays the raw string of the answer, with no date parsing, so any format check
     * falls to the caller.
     */
    @SerializedName("buildDate")
    private String buildDate = null;

    /**
     * households is an Integer rather than an int, so a missing count stays null instead of zero,
     * and unboxing it unchecked would throw.
     */
    @SerializedName("households")
    private Integer households = null;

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
}
