/*
 * Holds the BigDecimal values read from the "m2" and "p" keys of a gross area object; either stays
 * null when its key is absent.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PropAptsRoomTypeIdItemsResultGrossArea {

	@SerializedName("m2")
	private BigDecimal m2 = null;

	public BigDecimal getM2() {
		return m2;
	}

	public void setM2(BigDecimal m2) {
		this.m2 = m2;
	}

	@SerializedName("p")
	private BigDecimal p = null;

	public BigDecimal getP() {
		return p;
	}

	public void setP(BigDecimal p) {
		this.p = p;
	}

}
