/*
 * Turns an apartment API result into the display values read by the basic-information card,
 * passing its layout id to the base item. The constructor does all the work once, and the getters
 * only read the result. The office phone is formatted for display, numeric fields are unboxed with
 * 0 standing in for absent values, and string fields are copied as-is, so they may be null.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

import org.apache.commons.lang3.StringUtils;

public class AptDetailInfoModificationItem extends BaseAptDetailItem {
    /**
     * Null when the result has none. The holder treats null as no office number.
     */
    private String controllOfficeTel;
    private int    households;
    private int    units;
    private String buildDate;
    private String constructionFirm;
    private int    parking;
    private float  parkingPerHousehold;
    private String heatingType;
    private String heatingFuel;
    /**
     * Returned by getFloorAreaRatio.
     */
    private int    floorAreaRation;
    private int    buildingToLandRatio;
    private int    maxFloor;
    private int    minFloor;

    public AptDetailInfoModificationItem(PropAptsIdResult aptInfo) {
	super(aptInfo, R.layout.item_apt_detail_info_modification);

	this.controllOfficeTel = aptInfo.getControlOfficeTel();
	// Null or empty numbers are left unformatted. The two-argument formatNumber with the "KR"
	// country code exists only from Lollipop on, so older platforms use the single-argument form.
	// A number the formatter cannot handle may come back null, which the holder then shows as no
	// number.
	if (!StringUtils.isEmpty(controllOfficeTel)) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		controllOfficeTel = PhoneNumberUtils.formatNumber(controllOfficeTel, "KR");
	    } else {
		controllOfficeTel = PhoneNumberUtils.formatNumber(controllOfficeTel);
	    }
	}

	// Each ternary guards the unboxing, which would throw on null. A missing count therefore shows
	// as 0 rather than blank.
	this.households         = aptInfo.getHouseholds() != null ? aptInfo.getHouseholds().intValue()   : 0;
	this.units              = aptInfo.getUnits() != null ? aptInfo.getUnits().intValue()             : 0;
	this.buildDate          = aptInfo.getBuildDate();
	this.constructionFirm   = aptInfo.getConstructionFirm();
	this.parking            = aptInfo.getParkingNumber() != null ? aptInfo.getParkingNumber().intValue()                  : 0;
	// The only fractional field, kept as a float for the per-household string format.
	this.parkingPerHousehold= aptInfo.getParkingNumberPerHouse() != null ? aptInfo.getParkingNumberPerHouse().floatValue()  : 0.0f;
	this.heatingType        = aptInfo.getHeatingType();
	this.heatingFuel        = aptInfo.getHeatingFuel();
	this.floorAreaRation    = aptInfo.getFloorAreaRatio() != null ? aptInfo.getFloorAreaRatio().intValue()                : 0;
	this.buildingToLandRatio= aptInfo.getBuildingToLandRatio() != null ? aptInfo.getBuildingToLandRatio().intValue()      : 0;
	this.maxFloor           = aptInfo.getMaxFloor() != null ? aptInfo.getMaxFloor().intValue()                  :0;
	this.minFloor           = aptInfo.getMinFloor() != null ? aptInfo.getMinFloor().intValue()                               :0;
    }

    public String getControllOfficeTel() {
	return controllOfficeTel;
    }

    public int getHouseholds() {
	return households;
    }

    public int getUnits() {
	return units;
    }

    public String getBuildDate() {
	return buildDate;
    }

    public String getConstructionFirm() {
	return constructionFirm;
    }

    public int getParking() {
	return parking;
    }

    public float getParkingPerHousehold() {
	return this.parkingPerHousehold;
    }

    public String getHeatingType() {
	return this.heatingType;
    }

    public String getHeatingFuel() {
	return this.heatingFuel;
    }

    public int getFloorAreaRatio() {
	return this.floorAreaRation;
    }

    public int getBuildingToLandRatio() {
	return buildingToLandRatio;
    }

    public int getMaxFloor() {
	return this.maxFloor;
    }

    public int getMinFloor() {
	return this.minFloor;
    }
}
