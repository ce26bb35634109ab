/*
 * Describes one address entry from JSON: three text levels under local1 to local3, a numeric step,
 * and three coordinate sets kept separately for web, web building and app, each a level plus a
 * latitude and longitude. Snake case JSON keys such as "web_lat" map to camel case fields through
 * @SerializedName, so the key strings, not the field names, must match the response. All numbers
 * are BigDecimal and all fields start null.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PropSearchResultAddressesItem {

	@SerializedName("id")
	private BigDecimal id = null;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	@SerializedName("local1")
	private String local1 = null;

	public String getLocal1() {
		return local1;
	}

	public void setLocal1(String local1) {
		this.local1 = local1;
	}

	@SerializedName("local2")
	private String local2 = null;

	public String getLocal2() {
		return local2;
	}

	public void setLocal2(String local2) {
		this.local2 = local2;
	}

	@SerializedName("local3")
	private String local3 = null;

	public String getLocal3() {
		return local3;
	}

	public void setLocal3(String local3) {
		this.local3 = local3;
	}

	/**
	 * Compare this and the level fields with compareTo, since BigDecimal equals treats 2 and 2.0
	 * as different.
	 */
	@SerializedName("step")
	private BigDecimal step = null;

	public BigDecimal getStep() {
		return step;
	}

	public void setStep(BigDecimal step) {
		this.step = step;
	}

	@SerializedName("web_level")
	private BigDecimal webLevel = null;

	public BigDecimal getWebLevel() {
		return webLevel;
	}

	public void setWebLevel(BigDecimal webLevel) {
		this.webLevel = webLevel;
	}

	/**
	 * Coordinates arrive as exact decimals; convert with doubleValue only where a double is
	 * required, since that may round the last digits.
	 */
	@SerializedName("web_lat")
	private BigDecimal webLat = null;

	public BigDecimal getWebLat() {
		return webLat;
	}

	public void setWebLat(BigDecimal webLat) {
		this.webLat = webLat;
	}

	@SerializedName("web_lng")
	private BigDecimal webLng = null;

	public BigDecimal getWebLng() {
		return webLng;
	}

	public void setWebLng(BigDecimal webLng) {
		this.webLng = webLng;
	}

	@SerializedName("web_building_level")
	private BigDecimal webBuildingLevel = null;

	public BigDecimal getWebBuildingLevel() {
		return webBuildingLevel;
	}

	public void setWebBuildingLevel(BigDecimal webBuildingLevel) {
		this.webBuildingLevel = webBuildingLevel;
	}

	@SerializedName("web_building_lat")
	private BigDecimal webBuildingLat = null;

	public BigDecimal getWebBuildingLat() {
		return webBuildingLat;
	}

	public void setWebBuildingLat(BigDecimal webBuildingLat) {
		this.webBuildingLat = webBuildingLat;
	}

	@SerializedName("web_building_lng")
	private BigDecimal webBuildingLng = null;

	public BigDecimal getWebBuildingLng() {
		return webBuildingLng;
	}

	public void setWebBuildingLng(BigDecimal webBuildingLng) {
		this.webBuildingLng = webBuildingLng;
	}

	/**
	 * The app set is independent of the two web sets; nothing here fills one set from another when
	 * its keys are absent.
	 */
	@SerializedName("app_level")
	private BigDecimal appLevel = null;

	public BigDecimal getAppLevel() {
		return appLevel;
	}

	public void setAppLevel(BigDecimal appLevel) {
		this.appLevel = appLevel;
	}

	@SerializedName("app_lat")
	private BigDecimal appLat = null;

	public BigDecimal getAppLat() {
		return appLat;
	}

	public void setAppLat(BigDecimal appLat) {
		this.appLat = appLat;
	}

	@SerializedName("app_lng")
	private BigDecimal appLng = null;

	public BigDecimal getAppLng() {
		return appLng;
	}

	public void setAppLng(BigDecimal appLng) {
		this.appLng = appLng;
	}

}
