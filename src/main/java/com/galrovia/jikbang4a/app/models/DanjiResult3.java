/*
 * Plain data holder for one listing: identity, location text, coordinates, marker and image URLs,
 * and a zzim flag. Each field is private, and its getter and setter store or return it unchanged,
 * with no validation.
 */
package com.galrovia.jikbang4a.app.models;

public class DanjiResult3 {
    private int id;
    private String name;
    private String local2;
    private String local3;
    /**
     * Kept as an int, while 가격 below is a String, so this class does no numeric parsing or
     * formatting of either.
     */
    private int 준공년월;
    private String 가격;
    /**
     * A float whose setter accepts any fractional value as given, with no range check.
     */
    private float 아파트추천평균;
    private int 면적;
    private int 총세대수;
    private String imageUrl;
    private String markerSmall;
    private String markerLarge;
    /**
     * Coordinates are doubles. With no constructor, any field not set keeps its Java default: 0
     * for numbers, null for strings, false for zzim.
     */
    private double lat;
    private double lng;
    private boolean zzim;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocal2() {
        return local2;
    }

    public void setLocal2(String local2) {
        this.local2 = local2;
    }

    public String getLocal3() {
        return local3;
    }

    public void setLocal3(String local3) {
        this.local3 = local3;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int get준공년월() {
        return 준공년월;
    }

    public void set준공년월(int 준공년월) {
        this.준공년월 = 준공년월;
    }

    public String get가격() {
        return 가격;
    }

    public void set가격(String 가격) {
        this.가격 = 가격;
    }

    public float get아파트추천평균() {
        return 아파트추천평균;
    }

    public void set아파트추천평균(float 아파트추천평균) {
        this.아파트추천평균 = 아파트추천평균;
    }

    public int get면적() {
        return 면적;
    }

    public void set면적(int 면적) {
        this.면적 = 면적;
    }

    public int get총세대수() {
        return 총세대수;
    }

    public void set총세대수(int 총세대수) {
        this.총세대수 = 총세대수;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMarkerSmall() {
        return markerSmall;
    }

    public void setMarkerSmall(String markerSmall) {
        this.markerSmall = markerSmall;
    }

    public String getMarkerLarge() {
        return markerLarge;
    }

    public void setMarkerLarge(String markerLarge) {
        this.markerLarge = markerLarge;
    }

    /**
     * Named isZzim rather than getZzim, following the JavaBeans convention for boolean properties.
     */
    public boolean isZzim() {
        return zzim;
    }

    public void setZzim(boolean zzim) {
        this.zzim = zzim;
    }
}
