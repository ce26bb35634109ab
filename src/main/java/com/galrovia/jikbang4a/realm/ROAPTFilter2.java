/*
 * Realm row for one saved apartment filter, with a getter and setter per column and no logic.
 * Three ranges are kept as Left and Right int pairs, for sale price, rent deposit and monthly fee.
 * Int columns read 0 until set, and the two String columns read null.
 */
package com.galrovia.jikbang4a.realm;

import io.realm.RealmObject;

/**
 * The stored apartment filter (one row). dealType holds APTFilter.DealType's ordinal.
 */
public class ROAPTFilter2 extends RealmObject {
	/**
	 * Because this is an ordinal, reordering or inserting DealType constants changes what rows
	 * already saved read back as: a stored 1 names whichever constant sits second.
	 */
	private int dealType;
	private int salePriceLeft;
	private int salePriceRight;
	private int rentDepositLeft;
	private int rentDepositRight;
	private int monthlyFeeLeft;
	private int monthlyFeeRight;
	/**
	 * Both size fields are plain text; this class neither parses nor checks them.
	 */
	private String selectedSize;
	private String selectedSizeItems;
	/**
	 * Single values, not ranges like the price fields.
	 */
	private int builtYear;
	private int population;

	public int getDealType() {
		return dealType;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}

	public int getSalePriceLeft() {
		return salePriceLeft;
	}

	public void setSalePriceLeft(int salePriceLeft) {
		this.salePriceLeft = salePriceLeft;
	}

	public int getSalePriceRight() {
		return salePriceRight;
	}

	public void setSalePriceRight(int salePriceRight) {
		this.salePriceRight = salePriceRight;
	}

	public int getRentDepositLeft() {
		return rentDepositLeft;
	}

	public void setRentDepositLeft(int rentDepositLeft) {
		this.rentDepositLeft = rentDepositLeft;
	}

	public int getRentDepositRight() {
		return rentDepositRight;
	}

	public void setRentDepositRight(int rentDepositRight) {
		this.rentDepositRight = rentDepositRight;
	}

	public int getMonthlyFeeLeft() {
		return monthlyFeeLeft;
	}

	public void setMonthlyFeeLeft(int monthlyFeeLeft) {
		this.monthlyFeeLeft = monthlyFeeLeft;
	}

	public int getMonthlyFeeRight() {
		return monthlyFeeRight;
	}

	public void setMonthlyFeeRight(int monthlyFeeRight) {
		this.monthlyFeeRight = monthlyFeeRight;
	}

	public String getSelectedSize() {
		return selectedSize;
	}

	public void setSelectedSize(String selectedSize) {
		this.selectedSize = selectedSize;
	}

	public String getSelectedSizeItems() {
		return selectedSizeItems;
	}

	public void setSelectedSizeItems(String selectedSizeItems) {
		this.selectedSizeItems = selectedSizeItems;
	}

	public int getBuiltYear() {
		return builtYear;
	}

	public void setBuiltYear(int builtYear) {
		this.builtYear = builtYear;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}
}
