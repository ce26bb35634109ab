/*
 * Groups three lists from one JSON result, under "subways", "addresses" and "officetels", each
 * typed to its own item class. A key missing from the response leaves its list null rather than
 * empty, so callers should check for null before iterating.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropSearchResult {

	/**
	 * Getters return the stored list itself, not a copy.
	 */
	@SerializedName("subways")
	private List<PropSearchResultSubwaysItem> subways = null;

	public List<PropSearchResultSubwaysItem> getSubways() {
		return subways;
	}

	public void setSubways(List<PropSearchResultSubwaysItem> subways) {
		this.subways = subways;
	}

	@SerializedName("addresses")
	private List<PropSearchResultAddressesItem> addresses = null;

	public List<PropSearchResultAddressesItem> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<PropSearchResultAddressesItem> addresses) {
		this.addresses = addresses;
	}

	@SerializedName("officetels")
	private List<PropSearchResultOfficetelsItem> officetels = null;

	public List<PropSearchResultOfficetelsItem> getOfficetels() {
		return officetels;
	}

	public void setOfficetels(List<PropSearchResultOfficetelsItem> officetels) {
		this.officetels = officetels;
	}

}
