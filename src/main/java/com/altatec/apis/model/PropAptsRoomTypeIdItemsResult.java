/*
 * Gson target for a JSON object that pairs two lists of PropAptsRoomTypeIdItems, under "filtered"
 * and "unfiltered", with scalar and nested fields of the same object. netArea and grossArea are
 * parsed into their own small classes, each with the keys m2 and p. All fields default to null and
 * stay null for missing keys. The getters return the stored references, so changes to a returned
 * list show up in this object.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PropAptsRoomTypeIdItemsResult {

	/**
	 * The two lists are independent; nothing here keeps them in step or checks that one is a
	 * subset of the other.
	 */
	@SerializedName("filtered")
	private List<PropAptsRoomTypeIdItems> filtered = null;

	public List<PropAptsRoomTypeIdItems> getFiltered() {
		return filtered;
	}

	public void setFiltered(List<PropAptsRoomTypeIdItems> filtered) {
		this.filtered = filtered;
	}

	@SerializedName("unfiltered")
	private List<PropAptsRoomTypeIdItems> unfiltered = null;

	public List<PropAptsRoomTypeIdItems> getUnfiltered() {
		return unfiltered;
	}

	public void setUnfiltered(List<PropAptsRoomTypeIdItems> unfiltered) {
		this.unfiltered = unfiltered;
	}

	/**
	 * Numeric identifiers use BigDecimal, so compare them with compareTo rather than equals to
	 * ignore scale.
	 */
	@SerializedName("apartmentId")
	private BigDecimal apartmentId = null;

	public BigDecimal getApartmentId() {
		return apartmentId;
	}

	public void setApartmentId(BigDecimal apartmentId) {
		this.apartmentId = apartmentId;
	}

	@SerializedName("apartmentName")
	private String apartmentName = null;

	public String getApartmentName() {
		return apartmentName;
	}

	public void setApartmentName(String apartmentName) {
		this.apartmentName = apartmentName;
	}

	@SerializedName("roomTypeId")
	private BigDecimal roomTypeId = null;

	public BigDecimal getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(BigDecimal roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	@SerializedName("floorPlan")
	private String floorPlan = null;

	public String getFloorPlan() {
		return floorPlan;
	}

	public void setFloorPlan(String floorPlan) {
		this.floorPlan = floorPlan;
	}

	@SerializedName("areaName")
	private String areaName = null;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * netArea and grossArea use two distinct classes of the same shape, and one cannot be assigned
	 * to the other even though both hold m2 and p.
	 */
	@SerializedName("netArea")
	private PropAptsRoomTypeIdItemsResultNetArea netArea = null;

	public PropAptsRoomTypeIdItemsResultNetArea getNetArea() {
		return netArea;
	}

	public void setNetArea(PropAptsRoomTypeIdItemsResultNetArea netArea) {
		this.netArea = netArea;
	}

	@SerializedName("grossArea")
	private PropAptsRoomTypeIdItemsResultGrossArea grossArea = null;

	public PropAptsRoomTypeIdItemsResultGrossArea getGrossArea() {
		return grossArea;
	}

	public void setGrossArea(PropAptsRoomTypeIdItemsResultGrossArea grossArea) {
		this.grossArea = grossArea;
	}

	@SerializedName("room")
	private BigDecimal room = null;

	public BigDecimal getRoom() {
		return room;
	}

	public void setRoom(BigDecimal room) {
		this.room = room;
	}

	@SerializedName("bath")
	private BigDecimal bath = null;

	public BigDecimal getBath() {
		return bath;
	}

	public void setBath(BigDecimal bath) {
		this.bath = bath;
	}

	/**
	 * The key string must match the JSON exactly; changing it would leave this field null on every
	 * parse.
	 */
	@SerializedName("enterance")
	private String enterance = null;

	public String getEnterance() {
		return enterance;
	}

	public void setEnterance(String enterance) {
		this.enterance = enterance;
	}

	@SerializedName("households")
	private BigDecimal households = null;

	public BigDecimal getHouseholds() {
		return households;
	}

	public void setHouseholds(BigDecimal households) {
		this.households = households;
	}

}
