/*
 * Realm row for one ad slot's agent: ad and slot names, the agent's user number, name, profile URL
 * and intro, and the items they list, with only getters and setters.
 */
package com.galrovia.jikbang4a.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An advertising agent region, keyed by adId. items is a JSON array of ItemsResponse.ItemWrapper.
 */
public class ROAgent extends RealmObject {
	/**
	 * copyToRealmOrUpdate with a taken adId replaces that row, while a plain copyToRealm with one
	 * fails.
	 */
	@PrimaryKey
	private int adId;
	private String adName;
	private String slotName;
	private int userNo;
	private String userName;
	private String profileUrl;
	private String userIntro;
	/**
	 * Stored apart from items; nothing here derives it from the JSON or keeps the two in step.
	 */
	private int itemsCount;
	/**
	 * Kept as raw JSON text, so readers parse it themselves.
	 */
	private String items;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getSlotName() {
		return slotName;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	public int getUserNo() {
		return userNo;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getUserIntro() {
		return userIntro;
	}

	public void setUserIntro(String userIntro) {
		this.userIntro = userIntro;
	}

	public int getItemsCount() {
		return itemsCount;
	}

	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}
}
