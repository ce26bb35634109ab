/*
 * Gathers one agent office's contact details and position with its items in this complex and
 * elsewhere, as read by Gson from the annotated keys. items and otherItems share the type
 * AptIdItemAgentIdDataItems, so each splits its entries into filtered and unfiltered lists. Every
 * field starts null, and the accessors only read or replace it.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * An agent office, its items in this complex and its other items.
 */
public class AptIdItemAgentIdData {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("ceo")
    private String ceo = null;

    @SerializedName("image")
    private String image = null;

    @SerializedName("address")
    private String address = null;

    /**
     * phone and tel are separate keys kept as strings, and the class does not choose one over the
     * other.
     */
    @SerializedName("phone")
    private String phone = null;

    @SerializedName("tel")
    private String tel = null;

    /**
     * lat and lng are Double here, while the marker classes use BigDecimal for coordinates, so
     * mixing them needs a conversion. Unboxing a null Double throws NullPointerException.
     */
    @SerializedName("lat")
    private Double lat = null;

    @SerializedName("lng")
    private Double lng = null;

    @SerializedName("items")
    private AptIdItemAgentIdDataItems items = null;

    /**
     * otherItems is read from its own key, and nothing here merges it with items.
     */
    @SerializedName("otherItems")
    private AptIdItemAgentIdDataItems otherItems = null;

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

    public String getCeo() {
        return ceo;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public AptIdItemAgentIdDataItems getItems() {
        return items;
    }

    public void setItems(AptIdItemAgentIdDataItems items) {
        this.items = items;
    }

    public AptIdItemAgentIdDataItems getOtherItems() {
        return otherItems;
    }

    public void setOtherItems(AptIdItemAgentIdDataItems otherItems) {
        this.otherItems = otherItems;
    }
}
