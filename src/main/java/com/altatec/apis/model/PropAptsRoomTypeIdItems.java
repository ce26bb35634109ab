/*
 * Carries one unit record as Gson maps it from JSON, with one field for each key named in an
 * @SerializedName. Numeric values are BigDecimal so their decimal digits stay exact, and date
 * values stay as unparsed strings. Every field starts null and stays null when its key is missing,
 * so callers must check for null before unboxing or comparing.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PropAptsRoomTypeIdItems {

	/**
	 * Gson writes fields directly by reflection, so parsing does not go through the setters, and
	 * the setters add no checks.
	 */
	@SerializedName("itemId")
	private BigDecimal itemId = null;

	public BigDecimal getItemId() {
		return itemId;
	}

	public void setItemId(BigDecimal itemId) {
		this.itemId = itemId;
	}

	@SerializedName("unitName")
	private String unitName = null;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	@SerializedName("type")
	private String type = null;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@SerializedName("sales")
	private BigDecimal sales = null;

	public BigDecimal getSales() {
		return sales;
	}

	public void setSales(BigDecimal sales) {
		this.sales = sales;
	}

	@SerializedName("deposit")
	private BigDecimal deposit = null;

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	@SerializedName("rent")
	private BigDecimal rent = null;

	public BigDecimal getRent() {
		return rent;
	}

	public void setRent(BigDecimal rent) {
		this.rent = rent;
	}

	/**
	 * Kept as the raw JSON string; its format is whatever the source sends, and nothing here
	 * validates it.
	 */
	@SerializedName("regDate")
	private String regDate = null;

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/**
	 * A number, not a boolean: test it with compareTo, because BigDecimal equals also compares
	 * scale, so 1 and 1.0 are not equal under equals.
	 */
	@SerializedName("isNew")
	private BigDecimal isNew = null;

	public BigDecimal getIsNew() {
		return isNew;
	}

	public void setIsNew(BigDecimal isNew) {
		this.isNew = isNew;
	}

	@SerializedName("confirmDate")
	private String confirmDate = null;

	public String getConfirmDate() {
		return confirmDate;
	}

	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}

	/**
	 * floor, itemFloor and aptFloor are three separate keys; the first two hold text and aptFloor
	 * holds a number.
	 */
	@SerializedName("floor")
	private String floor = null;

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	@SerializedName("itemFloor")
	private String itemFloor = null;

	public String getItemFloor() {
		return itemFloor;
	}

	public void setItemFloor(String itemFloor) {
		this.itemFloor = itemFloor;
	}

	@SerializedName("aptFloor")
	private BigDecimal aptFloor = null;

	public BigDecimal getAptFloor() {
		return aptFloor;
	}

	public void setAptFloor(BigDecimal aptFloor) {
		this.aptFloor = aptFloor;
	}

	@SerializedName("agentId")
	private BigDecimal agentId = null;

	public BigDecimal getAgentId() {
		return agentId;
	}

	public void setAgentId(BigDecimal agentId) {
		this.agentId = agentId;
	}

	@SerializedName("priceOrder")
	private BigDecimal priceOrder = null;

	public BigDecimal getPriceOrder() {
		return priceOrder;
	}

	public void setPriceOrder(BigDecimal priceOrder) {
		this.priceOrder = priceOrder;
	}

}
