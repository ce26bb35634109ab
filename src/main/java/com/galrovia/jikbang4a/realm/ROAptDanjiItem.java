/*
 * Realm row for one contacted apartment listing, with getters and setters only. No field carries
 * @PrimaryKey, so every insert adds a row and the same itemId can be stored more than once;
 * nothing here merges them.
 */
package com.galrovia.jikbang4a.realm;

import io.realm.RealmObject;

/**
 * An apartment listing the user contacted an agent about. types holds the contact types, lowercased
 * and comma-joined; status is "open" or "close".
 */
public class ROAptDanjiItem extends RealmObject {
	private int itemId;
	/**
	 * apartmentId is a plain int; no Realm link ties it to another object.
	 */
	private int apartmentId;
	private String name;
	private String areaName;
	private String unitName;
	private String itemType;
	/**
	 * A row with two contact types holds both in this one string, separated by a comma, so readers
	 * split it to get them back.
	 */
	private String types;
	private String floor;
	/**
	 * Boxed types, so null means the value is missing rather than 0; unboxing a null, as Java
	 * arithmetic or a Kotlin assignment to a non-null type would, throws a NullPointerException.
	 */
	private Double netArea;
	private Double grossArea;
	private Integer sales;
	private Integer deposit;
	private Integer rent;
	/**
	 * Plain text, not an enum, so nothing here rejects other values.
	 */
	private String status;
	private String floorPlan;
	/**
	 * Longs that read 0 until set.
	 */
	private long createdAt;
	private long updatedAt;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getApartmentId() {
		return apartmentId;
	}

	public void setApartmentId(int apartmentId) {
		this.apartmentId = apartmentId;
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

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public Double getNetArea() {
		return netArea;
	}

	public void setNetArea(Double netArea) {
		this.netArea = netArea;
	}

	public Double getGrossArea() {
		return grossArea;
	}

	public void setGrossArea(Double grossArea) {
		this.grossArea = grossArea;
	}

	public Integer getSales() {
		return sales;
	}

	public void setSales(Integer sales) {
		this.sales = sales;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Integer getRent() {
		return rent;
	}

	public void setRent(Integer rent) {
		this.rent = rent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFloorPlan() {
		return floorPlan;
	}

	public void setFloorPlan(String floorPlan) {
		this.floorPlan = floorPlan;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}
}
