/*
 * Groups one area type of a complex with the items listed under it, as Gson fills it from JSON. It
 * is the element type of both lists in PropAptsIdItemsResult. Its items share
 * PropAptsIdItemsItemsItem with PropAptsItemsIdResult, so a change to that item type alters both
 * answers.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One area type of a complex with its items.
 */
public class PropAptsIdItems {
    /**
     * Both ids are Integer and null when absent; auto-unboxing either into an int throws a
     * NullPointerException.
     */
    @SerializedName("apartmentId")
    private Integer apartmentId = null;

    @SerializedName("roomTypeId")
    private Integer roomTypeId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("areaName")
    private String areaName = null;

    @SerializedName("floorPlan")
    private String floorPlan = null;

    /**
     * The area objects use the same types as PropAptsIdAreasResultDataListItem, so one parsing of
     * those shapes serves both answers.
     */
    @SerializedName("grossArea")
    private PropAptsRoomTypeIdItemsResultGrossArea grossArea = null;

    @SerializedName("netArea")
    private PropAptsRoomTypeIdItemsResultNetArea netArea = null;

    /**
     * The keys here are "room" and "bath", not the "rooms" and "bathRooms" of
     * PropAptsIdAreasResultDataListItem. Filling both classes from one JSON object therefore loses
     * these counts in one of them.
     */
    @SerializedName("room")
    private Integer room = null;

    @SerializedName("bath")
    private Integer bath = null;

    @SerializedName("enterance")
    private String enterance = null;

    @SerializedName("households")
    private Integer households = null;

    /**
     * This count is read as sent. It is not derived from items and may differ from items.size().
     */
    @SerializedName("roomTypeItemCount")
    private Integer roomTypeItemCount = null;

    @SerializedName("items")
    private List<PropAptsIdItemsItemsItem> items = null;

    public Integer getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Integer apartmentId) {
        this.apartmentId = apartmentId;
    }

    public Integer getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(Integer roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFloorPlan() {
        return floorPlan;
    }

    public void setFloorPlan(String floorPlan) {
        this.floorPlan = floorPlan;
    }

    public PropAptsRoomTypeIdItemsResultGrossArea getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(PropAptsRoomTypeIdItemsResultGrossArea grossArea) {
        this.grossArea = grossArea;
    }

    public PropAptsRoomTypeIdItemsResultNetArea getNetArea() {
        return netArea;
    }

    public void setNetArea(PropAptsRoomTypeIdItemsResultNetArea netArea) {
        this.netArea = netArea;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public Integer getBath() {
        return bath;
    }

    public void setBath(Integer bath) {
        this.bath = bath;
    }

    public String getEnterance() {
        return enterance;
    }

    public void setEnterance(String enterance) {
        this.enterance = enterance;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    public Integer getRoomTypeItemCount() {
        return roomTypeItemCount;
    }

    public void setRoomTypeItemCount(Integer roomTypeItemCount) {
        this.roomTypeItemCount = roomTypeItemCount;
    }

    public List<PropAptsIdItemsItemsItem> getItems() {
        return items;
    }

    /**
     * Stores the list reference without copying it.
     */
    public void setItems(List<PropAptsIdItemsItemsItem> items) {
        this.items = items;
    }
}
