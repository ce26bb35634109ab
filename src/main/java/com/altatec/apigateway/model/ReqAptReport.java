/*
 * Holds a report request as seven nullable Gson-mapped fields: three integer identifiers
 * (apartment, agent, item) and four strings. Each @SerializedName pins the JSON key, so renaming a
 * Java field leaves the wire format unchanged. Every field starts null, and Gson's default
 * serialization leaves out null fields, so only the values a caller sets are sent.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

public class ReqAptReport {
    
    /**
     * Integer rather than int keeps an unset ID apart from 0; unboxing a null value here throws
     * NullPointerException.
     */
    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    @SerializedName("agentId")
    private Integer agentId = null;

    @SerializedName("itemId")
    private Integer itemId = null;

    /**
     * The from-strings and device are stored exactly as set; nothing in this class checks their
     * format.
     */
    @SerializedName("fromType")
    private String fromType = null;

    @SerializedName("fromBy")
    private String fromBy = null;

    @SerializedName("fromNotifyType")
    private String fromNotifyType = null;

    @SerializedName("device")
    private String device = null;

    public Integer getApartmentId() {
        return apartmentId;
    }
    public void setApartmentId(Integer apartmentId) {
        this.apartmentId = apartmentId;
    }
    public Integer getAgentId() {
        return agentId;
    }
    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }
    public Integer getItemId() {
        return itemId;
    }
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }
    public String getFromType() {
        return fromType;
    }
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
    public String getFromBy() {
        return fromBy;
    }
    public void setFromBy(String fromBy) {
        this.fromBy = fromBy;
    }
    public String getFromNotifyType() {
        return fromNotifyType;
    }
    public void setFromNotifyType(String fromNotifyType) {
        this.fromNotifyType = fromNotifyType;
    }
    public String getDevice() {
        return device;
    }
    public void setDevice(String device) {
        this.device = device;
    }
    
}
