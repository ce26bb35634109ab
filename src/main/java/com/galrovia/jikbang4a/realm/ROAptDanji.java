/*
 * Realm row for one apartment complex with its location, size, price figures and trade counts,
 * plus the flags and times that place it in the user's lists. Every member is a plain getter or
 * setter; any ordering or filtering happens in the queries that read these rows.
 */
package com.galrovia.jikbang4a.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An apartment complex (danji) kept on the phone, keyed by id: the recently viewed list (view, updatedAt)
 * and the favourites (zzim, zzimedAt).
 */
public class ROAptDanji extends RealmObject {
	/**
	 * One row per complex serves both lists, so clearing view leaves a favourite in place, while
	 * deleting the row drops it from both.
	 */
	@PrimaryKey
	private int id;
	private String name;
	/**
	 * Realm takes column names from field names, so renaming these snake_case fields changes the
	 * schema and needs a migration for data already stored.
	 */
	private String image_url;
	private String local1;
	private String local2;
	private String local3;
	private String build_ym;
	private int households;
	/**
	 * Whole-number price figures; pricePerArea is stored as given, not computed here from price
	 * and size.
	 */
	private int price;
	private float size;
	private double lat;
	private double lng;
	private double score;
	private int pricePerArea;
	private int transactionCnt;
	private int percentChange;
	private int priceChange;
	/**
	 * view and zzim are independent, so one complex can be in both lists at once.
	 */
	private boolean view;
	private boolean zzim;
	/**
	 * Times are longs that read 0 until set, so 0 marks a time never recorded; updatedAt and
	 * zzimedAt are set apart, letting the recent and favourite lists keep their own order.
	 */
	private long createdAt;
	private long updatedAt;
	private long zzimedAt;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getLocal1() {
		return local1;
	}

	public void setLocal1(String local1) {
		this.local1 = local1;
	}

	public String getLocal2() {
		return local2;
	}

	public void setLocal2(String local2) {
		this.local2 = local2;
	}

	public String getLocal3() {
		return local3;
	}

	public void setLocal3(String local3) {
		this.local3 = local3;
	}

	public String getBuild_ym() {
		return build_ym;
	}

	public void setBuild_ym(String build_ym) {
		this.build_ym = build_ym;
	}

	public int getHouseholds() {
		return households;
	}

	public void setHouseholds(int households) {
		this.households = households;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getPricePerArea() {
		return pricePerArea;
	}

	public void setPricePerArea(int pricePerArea) {
		this.pricePerArea = pricePerArea;
	}

	public int getTransactionCnt() {
		return transactionCnt;
	}

	public void setTransactionCnt(int transactionCnt) {
		this.transactionCnt = transactionCnt;
	}

	public int getPercentChange() {
		return percentChange;
	}

	public void setPercentChange(int percentChange) {
		this.percentChange = percentChange;
	}

	public int getPriceChange() {
		return priceChange;
	}

	public void setPriceChange(int priceChange) {
		this.priceChange = priceChange;
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isZzim() {
		return zzim;
	}

	public void setZzim(boolean zzim) {
		this.zzim = zzim;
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

	public long getZzimedAt() {
		return zzimedAt;
	}

	public void setZzimedAt(long zzimedAt) {
		this.zzimedAt = zzimedAt;
	}
}
