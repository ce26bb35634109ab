/*
 * Holds one agent's profile, filled by Gson from JSON through the @SerializedName keys or copied
 * from a stored ROAgentProfile by the second constructor. Fifteen of the twenty string fields
 * start as empty strings, so a key absent from the JSON leaves "" there, while userNo, openDate,
 * agentCount, mobilePhone and ansimPhone start as null. Callers use plain getters and setters,
 * plus helpers that choose a call number and parse the profile and map addresses into Uri objects.
 * The nested OpenStatus enum turns the status string into a constant.
 */
package com.galrovia.jikbang4a.app.models;

import android.net.Uri;
import android.text.TextUtils;

import com.galrovia.jikbang4a.app.models.apt.APTData;
import com.galrovia.jikbang4a.realm.object.ROAgentProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgentProfile implements Serializable {
    @SerializedName("user_no")
    private String userNo;

    @SerializedName("user_name")
    private String userName = "";

    @SerializedName("agent_name")
    private String agentName = "";

    @SerializedName("profile_url")
    private String profileUrl = "";

    @SerializedName("map_url")
    private String mapUrl = "";

    @SerializedName("agent_phone")
    private String agentPhone = "";

    @SerializedName("address")
    private String address = "";

    @SerializedName("intro")
    private String intro = "";

    /**
     * Read from premium_item_count; getItemCount and setItemCount expose it boxed as Integer.
     */
    @SerializedName("premium_item_count")
    private int itemCount;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("status")
    private OpenStatus status;

    private SectionListItemResponse.ListItem[] itemList;

    /**
     * These counts default to 0 when their keys are missing.
     */
    @SerializedName("apart_sales_count")
    private int apartSalesCount;

    @SerializedName("apart_rent_count")
    private int apartRentCount;

    /**
     * openDate and agentCount are kept as raw strings, with no parsing here.
     */
    @SerializedName("open_date")
    private String openDate;

    @SerializedName("agent_count")
    private String agentCount;

    /**
     * Array of apartment entries read from apartmentList; null when the key is absent.
     */
    @SerializedName("apartmentList")
    private APTData[] apartmentList;

    /**
     * The camelCase keys below are separate from the snake_case ones above: JSON agentName and
     * agentPhone fill agentContactName and agentContactPhone, while agent_name and agent_phone
     * fill agentName and agentPhone.
     */
    @SerializedName("agentTitle")
    private String agentContactTitle = "";

    @SerializedName("agentName")
    private String agentContactName = "";

    @SerializedName("agentPhone")
    private String agentContactPhone = "";

    @SerializedName("agentImage")
    private String agentContactImage = "";

    @SerializedName("cellPhone")
    private String agentContactCellPhone = "";

    /**
     * Unlike the contact strings, these two have no initializer and stay null when the key is
     * missing.
     */
    @SerializedName("mobile_phone")
    private String mobilePhone;

    @SerializedName("ansim_phone")
    private String ansimPhone;

    @SerializedName("agentTel")
    private String agentContactTel = "";

    @SerializedName("agentType")
    private String agentContactType = "";

    @SerializedName("agentAddress")
    private String agentContactAddress = "";

    /**
     * No-argument constructor that Gson uses to create the object, which is what lets the field
     * initializers above take effect.
     */
    public AgentProfile() {
    }

    /**
     * Copies twelve fields from the stored record; every other field keeps its initializer, so the
     * contact strings stay "", the apartment counts stay 0, and itemList and apartmentList stay
     * null.
     */
    public AgentProfile(ROAgentProfile roAgentProfile) {
        this.userNo = roAgentProfile.getUserNo();
        this.userName = roAgentProfile.getUserName();
        this.address = roAgentProfile.getAddress();
        this.agentName = roAgentProfile.getAgentName();
        this.agentPhone = roAgentProfile.getAgentPhone();
        this.profileUrl = roAgentProfile.getProfileUrl();
        this.intro = roAgentProfile.getIntro();
        this.itemCount = roAgentProfile.getItemCount();
        this.lat = roAgentProfile.getLat();
        this.lng = roAgentProfile.getLng();
        this.mapUrl = roAgentProfile.getMapUrl();
        this.status = roAgentProfile.getStatus();
    }

    /**
     * Prefers agentContactPhone and falls back to agentContactTel when the phone is null or empty,
     * e.g. phone "" with tel "T" returns "T"; with both empty the result is whatever tel holds, ""
     * or null.
     */
    public String getAgentContactCallNumber() {
        if (!TextUtils.isEmpty(this.agentContactPhone)) {
            return this.agentContactPhone;
        } else {
            return this.agentContactTel;
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     * Parses profileUrl on every call; any exception from Uri.parse is swallowed and null is
     * returned, so callers must check for null.
     */
    public Uri getProfileURI() {
        Uri uri = null;
        try {
            uri = Uri.parse(profileUrl);
        } catch (Exception ignore) {
        }
        return uri;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    /**
     * Same as getProfileURI, but for mapUrl.
     */
    public Uri getMapURI() {
        Uri uri = null;
        try {
            uri = Uri.parse(mapUrl);
        } catch (Exception ignore) {
        }
        return uri;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Boxes the primitive count, so the result is never null.
     */
    public Integer getItemCount() {
        return itemCount;
    }

    /**
     * Unboxes its argument; passing null throws NullPointerException.
     */
    public void setItemCount(Integer count) {
        itemCount = count;
    }

    public SectionListItemResponse.ListItem[] getItemList() {
        return itemList;
    }

    public void setItemList(SectionListItemResponse.ListItem[] itemList) {
        this.itemList = itemList;
    }

    /**
     * Boxes the primitive latitude into a Double that is never null; getLng does the same.
     */
    public Double getLat() {
        return lat;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException; setLng behaves the same way.
     */
    public void setLat(Double latitude) {
        lat = latitude;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double longitude) {
        lng = longitude;
    }

    public OpenStatus getStatus() {
        return status;
    }

    public void setStatus(OpenStatus status) {
        this.status = status;
    }

    public int getApartSalesCount() {
        return apartSalesCount;
    }

    public void setApartSalesCount(int apartSalesCount) {
        this.apartSalesCount = apartSalesCount;
    }

    public int getApartRentCount() {
        return apartRentCount;
    }

    public void setApartRentCount(int apartRentCount) {
        this.apartRentCount = apartRentCount;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getAgentCount() {
        return agentCount;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public APTData[] getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(APTData[] apartmentList) {
        this.apartmentList = apartmentList;
    }

    public String getAgentContactTitle() {
        return agentContactTitle;
    }

    public void setAgentContactTitle(String title) {
        this.agentContactTitle = title;
    }

    public String getAgentContactName() {
        return agentContactName;
    }

    public void setAgentContactName(String name) {
        this.agentContactName = name;
    }

    public String getAgentContactPhone() {
        return agentContactPhone;
    }

    public void setAgentContactPhone(String phone) {
        this.agentContactPhone = phone;
    }

    public String getAgentContactImage() {
        return agentContactImage;
    }

    public void setAgentContactImage(String image) {
        this.agentContactImage = image;
    }

    public String getAgentContactCellPhone() {
        return agentContactCellPhone;
    }

    public void setAgentContactCellPhone(String contactCellPhone) {
        this.agentContactCellPhone = contactCellPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAnsimPhone() {
        return ansimPhone;
    }

    public void setAnsimPhone(String ansimPhone) {
        this.ansimPhone = ansimPhone;
    }

    public String getAgentContactTel() {
        return agentContactTel;
    }

    public void setAgentContactTel(String tel) {
        this.agentContactTel = tel;
    }

    public String getAgentContactType() {
        return agentContactType;
    }

    public void setAgentContactType(String type) {
        this.agentContactType = type;
    }

    public String getAgentContactAddress() {
        return agentContactAddress;
    }

    public void setAgentContactAddress(String address) {
        this.agentContactAddress = address;
    }

    /**
     * Lists only the core fields; itemList, apartmentList, mobilePhone, ansimPhone and all
     * agentContact fields are left out.
     */
    @Override
    public String toString() {
        return "AgentProfile{" +
                "userNo='" + userNo + '\'' +
                ", userName='" + userName + '\'' +
                ", agentName='" + agentName + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", mapUrl='" + mapUrl + '\'' +
                ", agentPhone='" + agentPhone + '\'' +
                ", address='" + address + '\'' +
                ", intro='" + intro + '\'' +
                ", itemCount=" + itemCount +
                ", lat=" + lat +
                ", lng=" + lng +
                ", status=" + status +
                ", apartSalesCount=" + apartSalesCount +
                ", apartRentCount=" + apartRentCount +
                ", openDate='" + openDate + '\'' +
                ", agentCount='" + agentCount + '\'' +
                '}';
    }

    public enum OpenStatus {
        @SerializedName("isNotHomepage")
        IS_NOT_HOME_PAGE("isNotHomepage"),
        @SerializedName("isNotPremium")
        IS_NOT_PREMIUM("isNotPremium"),
        @SerializedName("isNotAltatec")
        IS_NOT_ZIG_BANG("isNotAltatec"),

        @SerializedName("isOk")
        IS_OK("isOk");

        /**
         * Package-private, so code in this package can read value without getValue.
         */
        String value;

        OpenStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in order, comparing value; any text that matches none, null
         * included, falls back to IS_OK, e.g. "isNotPremium" gives IS_NOT_PREMIUM and "other"
         * gives IS_OK.
         */
        public static OpenStatus fromValue(String value) {
            for (OpenStatus one : OpenStatus.values()) {
                if (one.value.equals(value)) {
                    return one;
                }
            }
            return IS_OK;
        }
    }
}
