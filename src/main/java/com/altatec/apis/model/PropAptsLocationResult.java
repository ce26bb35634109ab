/*
 * Holds two lists of PropAptsLocation, read from the JSON keys "filtered" and "unfiltered". Either
 * list stays null when its key is absent, and the getters return the stored list itself.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropAptsLocationResult {

	@SerializedName("filtered")
	private List<PropAptsLocation> filtered = null;

	public List<PropAptsLocation> getFiltered() {
		return filtered;
	}

	public void setFiltered(List<PropAptsLocation> filtered) {
		this.filtered = filtered;
	}

	@SerializedName("unfiltered")
	private List<PropAptsLocation> unfiltered = null;

	public List<PropAptsLocation> getUnfiltered() {
		return unfiltered;
	}

	public void setUnfiltered(List<PropAptsLocation> unfiltered) {
		this.unfiltered = unfiltered;
	}

}
