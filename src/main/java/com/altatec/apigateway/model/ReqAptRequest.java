/*
 * Request body the app builds to ask an agent about an item. The caller sets each field, and Gson
 * writes it under the annotated key.
 */
package com.altatec.apigateway.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a contact request (call or text) to an agent about an item.
 */
public class ReqAptRequest {
    /**
     * apartmentId, agentId and itemId are Integers, so an id held as a String, such as
     * AptItemsIdsDataItem.itemId, needs Integer.parseInt first.
     */
    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    @SerializedName("agentId")
    private Integer agentId = null;

    @SerializedName("itemId")
    private Integer itemId = null;

    /**
     * device and requestType are free strings, and no allowed values are checked here.
     */
    @SerializedName("device")
    private String device = null;

    @SerializedName("requestType")
    private String requestType = null;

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

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
