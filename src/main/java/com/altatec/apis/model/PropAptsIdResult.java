/*
 * Holds an apartment-complex detail response as a flat bean that Gson fills or writes field by
 * field. Every field is annotated with a JSON key equal to its own name, and each getter and
 * setter reads or writes exactly one field with no checks. All scalars are boxed (Integer,
 * BigDecimal) or String rather than primitives, so a key missing from the JSON leaves null instead
 * of zero. Nested price, transaction and area objects and the lists of features, photos and
 * facilities are held by reference. The whole response therefore forms one object tree that Gson
 * builds or writes in a single pass.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * 아파트 정보 조회 응답
 */
public class PropAptsIdResult {

    /**
     * Gson binds fields by reflection, so the key in the annotation, not the getter name, decides
     * which JSON member fills the field. Renaming the Java field alone keeps the same wire name.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * Latitude and longitude use BigDecimal so the decimal digits from the JSON are kept exactly
     * as sent rather than rounded through a binary double.
     */
    @SerializedName("lat")
    private BigDecimal lat;

    @SerializedName("lng")
    private BigDecimal lng;

    @SerializedName("mapImg")
    private String mapImg;

    @SerializedName("introImg")
    private String introImg;

    @SerializedName("brandImg")
    private String brandImg;

    /**
     * The two counts are independent fields; nothing here derives one from the other or checks
     * that they agree.
     */
    @SerializedName("itemCnt")
    private Integer itemCnt;

    @SerializedName("orgItemCnt")
    private Integer orgItemCnt;

    /**
     * The score is decimal while the count beside it is a whole number; both stay null when their
     * keys are absent.
     */
    @SerializedName("reviewScore")
    private BigDecimal reviewScore;

    @SerializedName("reviewCnt")
    private Integer reviewCnt;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("locationDesc")
    private String locationDesc;

    /**
     * vr360 and vr360Img map two distinct JSON keys to separate fields, so setting one never
     * changes the other.
     */
    @SerializedName("vr360")
    private String vr360;

    /**
     * An absent key leaves this null while an empty JSON array gives an empty list, so callers
     * must handle both cases.
     */
    @SerializedName("convenientFacilities")
    private List<String> convenientFacilities;

    @SerializedName("slope")
    private String slope;

    @SerializedName("parkingLocation")
    private String parkingLocation;

    @SerializedName("heatingType")
    private String heatingType;

    @SerializedName("heatingFuel")
    private String heatingFuel;

    @SerializedName("constructionFirm")
    private String constructionFirm;

    /**
     * The road-view position is stored apart from lat/lng, so the view point can differ from the
     * map point. Pan and tilt allow fractions, while zoom is a whole number.
     */
    @SerializedName("roadViewLat")
    private BigDecimal roadViewLat;

    @SerializedName("roadViewLng")
    private BigDecimal roadViewLng;

    @SerializedName("roadViewPan")
    private BigDecimal roadViewPan;

    @SerializedName("roadViewTilt")
    private BigDecimal roadViewTilt;

    @SerializedName("roadViewZoom")
    private Integer roadViewZoom;

    /**
     * The ratios are Integer, and Gson rejects a JSON number with a fractional part for an Integer
     * field, so such a value must already be whole when it arrives.
     */
    @SerializedName("floorAreaRatio")
    private Integer floorAreaRatio;

    @SerializedName("buildingToLandRatio")
    private Integer buildingToLandRatio;

    @SerializedName("parkingNumber")
    private Integer parkingNumber;

    /**
     * The per-household figure is BigDecimal so it can hold fractions, unlike the Integer total.
     * It is not computed from parkingNumber and households here; for example, 1200 spaces for 1000
     * households reads 1.2 only if the JSON sends 1.2.
     */
    @SerializedName("parkingNumberPerHouse")
    private BigDecimal parkingNumberPerHouse;

    /**
     * The build date is kept as the raw string with no date parsing, so its format is whatever the
     * JSON carries.
     */
    @SerializedName("buildDate")
    private String buildDate;

    @SerializedName("households")
    private Integer households;

    @SerializedName("units")
    private Integer units;

    /**
     * No check ties the two floor values together, so a minFloor above maxFloor is stored as
     * given.
     */
    @SerializedName("maxFloor")
    private Integer maxFloor;

    @SerializedName("minFloor")
    private Integer minFloor;

    @SerializedName("controlOfficeTel")
    private String controlOfficeTel;

    @SerializedName("features")
    private List<PropAptsIdResultFeaturesItem> features;

    @SerializedName("vr360Img")
    private String vr360Img;

    @SerializedName("photos")
    private List<PropAptsIdResultPhotosItem> photos;

    @SerializedName("researchDate")
    private String researchDate;

    /**
     * Each nested object stays null when its key is absent, so a chain such as
     * getPricePerSize().getSalesPrice() needs a null check at every level.
     */
    @SerializedName("pricePerSize")
    private PropAptsIdResultPricePerSize pricePerSize;

    @SerializedName("localPricePerSize")
    private PropAptsIdResultLocalPricePerSize localPricePerSize;

    @SerializedName("recentlyTransaction")
    private PropAptsIdResultRecentlyTransaction recentlyTransaction;

    /**
     * Groups the size-based breakdown into its own object; see its sales and rent halves.
     */
    @SerializedName("area")
    private PropAptsIdResultArea area;

    /**
     * 매물
     *
     * @return id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Setters do no validation; any value, including null, is stored as given.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 매물 이름
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 매물 주소
     *
     * @return address
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 매물 위도
     *
     * @return lat
     */
    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    /**
     * 매물 경도
     *
     * @return lng
     */
    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    /**
     * 지도 이미지
     *
     * @return mapImg
     */
    public String getMapImg() {
        return mapImg;
    }

    public void setMapImg(String mapImg) {
        this.mapImg = mapImg;
    }

    /**
     * 소개 이미지
     *
     * @return introImg
     */
    public String getIntroImg() {
        return introImg;
    }

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    /**
     * 브랜드 이미지
     *
     * @return brandImg
     */
    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    /**
     * 판매중/임대중 매물 수
     *
     * @return itemCnt
     */
    public Integer getItemCnt() {
        // May return null when the count was absent, so unboxing it straight into an int throws
        // NullPointerException.
        return itemCnt;
    }

    public void setItemCnt(Integer itemCnt) {
        this.itemCnt = itemCnt;
    }

    /**
     * 원본 매물 수(중개 매물제외)
     *
     * @return orgItemCnt
     */
    public Integer getOrgItemCnt() {
        return orgItemCnt;
    }

    public void setOrgItemCnt(Integer orgItemCnt) {
        this.orgItemCnt = orgItemCnt;
    }

    /**
     * 입주민 리뷰 평점
     *
     * @return reviewScore
     */
    public BigDecimal getReviewScore() {
        // May be null when no score was sent; compare with compareTo rather than equals, since
        // BigDecimal equals also compares scale (4.5 vs 4.50).
        return reviewScore;
    }

    public void setReviewScore(BigDecimal reviewScore) {
        this.reviewScore = reviewScore;
    }

    /**
     * 입주민 리뷰 개수
     *
     * @return reviewCnt
     */
    public Integer getReviewCnt() {
        return reviewCnt;
    }

    public void setReviewCnt(Integer reviewCnt) {
        this.reviewCnt = reviewCnt;
    }

    /**
     * 홍보 제목
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 홍보 내용
     *
     * @return desc
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 주변시설 소개
     *
     * @return locationDesc
     */
    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    /**
     * 360뷰 이미지
     *
     * @return vr360
     */
    public String getVr360() {
        return vr360;
    }

    public void setVr360(String vr360) {
        this.vr360 = vr360;
    }

    /**
     * 편의시설
     *
     * @return convenientFacilities
     */
    public List<String> getConvenientFacilities() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it show up in
        // this object.
        return convenientFacilities;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list are visible
     * here too.
     */
    public void setConvenientFacilities(List<String> convenientFacilities) {
        this.convenientFacilities = convenientFacilities;
    }

    /**
     * 최대경사
     *
     * @return slope
     */
    public String getSlope() {
        return slope;
    }

    public void setSlope(String slope) {
        this.slope = slope;
    }

    /**
     * 주차장
     *
     * @return parkingLocation
     */
    public String getParkingLocation() {
        return parkingLocation;
    }

    public void setParkingLocation(String parkingLocation) {
        this.parkingLocation = parkingLocation;
    }

    /**
     * 난방종류
     *
     * @return heatingType
     */
    public String getHeatingType() {
        return heatingType;
    }

    public void setHeatingType(String heatingType) {
        this.heatingType = heatingType;
    }

    /**
     * 난방연료
     *
     * @return heatingFuel
     */
    public String getHeatingFuel() {
        return heatingFuel;
    }

    public void setHeatingFuel(String heatingFuel) {
        this.heatingFuel = heatingFuel;
    }

    /**
     * 시공사
     *
     * @return constructionFirm
     */
    public String getConstructionFirm() {
        return constructionFirm;
    }

    public void setConstructionFirm(String constructionFirm) {
        this.constructionFirm = constructionFirm;
    }

    /**
     * 로드뷰 위도
     *
     * @return roadViewLat
     */
    public BigDecimal getRoadViewLat() {
        return roadViewLat;
    }

    public void setRoadViewLat(BigDecimal roadViewLat) {
        this.roadViewLat = roadViewLat;
    }

    /**
     * 로드뷰 경도
     *
     * @return roadViewLng
     */
    public BigDecimal getRoadViewLng() {
        return roadViewLng;
    }

    public void setRoadViewLng(BigDecimal roadViewLng) {
        this.roadViewLng = roadViewLng;
    }

    /**
     * 로드뷰 x축
     *
     * @return roadViewPan
     */
    public BigDecimal getRoadViewPan() {
        return roadViewPan;
    }

    public void setRoadViewPan(BigDecimal roadViewPan) {
        this.roadViewPan = roadViewPan;
    }

    /**
     * 로드뷰 세로
     *
     * @return roadViewTilt
     */
    public BigDecimal getRoadViewTilt() {
        return roadViewTilt;
    }

    public void setRoadViewTilt(BigDecimal roadViewTilt) {
        this.roadViewTilt = roadViewTilt;
    }

    /**
     * 로드뷰 줌
     *
     * @return roadViewZoom
     */
    public Integer getRoadViewZoom() {
        return roadViewZoom;
    }

    public void setRoadViewZoom(Integer roadViewZoom) {
        // Zoom is a whole number, unlike the decimal pan and tilt.
        this.roadViewZoom = roadViewZoom;
    }

    /**
     * 용적률
     *
     * @return floorAreaRatio
     */
    public Integer getFloorAreaRatio() {
        return floorAreaRatio;
    }

    public void setFloorAreaRatio(Integer floorAreaRatio) {
        this.floorAreaRatio = floorAreaRatio;
    }

    /**
     * 건폐율
     *
     * @return buildingToLandRatio
     */
    public Integer getBuildingToLandRatio() {
        return buildingToLandRatio;
    }

    public void setBuildingToLandRatio(Integer buildingToLandRatio) {
        this.buildingToLandRatio = buildingToLandRatio;
    }

    /**
     * 전체주차대수
     *
     * @return parkingNumber
     */
    public Integer getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(Integer parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    /**
     * 세대당 주차대수
     *
     * @return parkingNumberPerHouse
     */
    public BigDecimal getParkingNumberPerHouse() {
        return parkingNumberPerHouse;
    }

    public void setParkingNumberPerHouse(BigDecimal parkingNumberPerHouse) {
        this.parkingNumberPerHouse = parkingNumberPerHouse;
    }

    /**
     * 준공년월
     *
     * @return buildDate
     */
    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    /**
     * 세대수
     *
     * @return households
     */
    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    /**
     * 동수
     *
     * @return units
     */
    public Integer getUnits() {
        return units;
    }

    public void setUnits(Integer units) {
        this.units = units;
    }

    /**
     * 최고층
     *
     * @return maxFloor
     */
    public Integer getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(Integer maxFloor) {
        this.maxFloor = maxFloor;
    }

    /**
     * 최저층
     *
     * @return minFloor
     */
    public Integer getMinFloor() {
        return minFloor;
    }

    public void setMinFloor(Integer minFloor) {
        this.minFloor = minFloor;
    }

    /**
     * 관리사무소 전화번호
     *
     * @return controlOfficeTel
     */
    public String getControlOfficeTel() {
        return controlOfficeTel;
    }

    public void setControlOfficeTel(String controlOfficeTel) {
        this.controlOfficeTel = controlOfficeTel;
    }

    /**
     * 특징 및 장점
     *
     * @return features
     */
    public List<PropAptsIdResultFeaturesItem> getFeatures() {
        // Returns the stored list of feature items directly; it is null when the key was missing.
        return features;
    }

    public void setFeatures(List<PropAptsIdResultFeaturesItem> features) {
        this.features = features;
    }

    /**
     * 360뷰 이미지
     *
     * @return vr360Img
     */
    public String getVr360Img() {
        return vr360Img;
    }

    public void setVr360Img(String vr360Img) {
        this.vr360Img = vr360Img;
    }

    /**
     * 사진 목록
     *
     * @return photos
     */
    public List<PropAptsIdResultPhotosItem> getPhotos() {
        // Returns the stored photo list directly, so adding or removing items through it changes
        // this result.
        return photos;
    }

    public void setPhotos(List<PropAptsIdResultPhotosItem> photos) {
        this.photos = photos;
    }

    /**
     * 리서치 일
     *
     * @return researchDate
     */
    public String getResearchDate() {
        return researchDate;
    }

    public void setResearchDate(String researchDate) {
        this.researchDate = researchDate;
    }

    /**
     * 시세
     *
     * @return pricePerSize
     */
    public PropAptsIdResultPricePerSize getPricePerSize() {
        // Returns the shared nested object, so setting fields through the returned reference
        // changes this result as well.
        return pricePerSize;
    }

    public void setPricePerSize(PropAptsIdResultPricePerSize pricePerSize) {
        this.pricePerSize = pricePerSize;
    }

    /**
     * 지역 평균 시세
     *
     * @return localPricePerSize
     */
    public PropAptsIdResultLocalPricePerSize getLocalPricePerSize() {
        return localPricePerSize;
    }

    public void setLocalPricePerSize(PropAptsIdResultLocalPricePerSize localPricePerSize) {
        this.localPricePerSize = localPricePerSize;
    }

    /**
     * 최근 거래(실거래가 기준)
     *
     * @return recentlyTransaction
     */
    public PropAptsIdResultRecentlyTransaction getRecentlyTransaction() {
        // Null when the JSON had no recentlyTransaction key; otherwise the same instance is
        // returned on every call.
        return recentlyTransaction;
    }

    public void setRecentlyTransaction(PropAptsIdResultRecentlyTransaction recentlyTransaction) {
        this.recentlyTransaction = recentlyTransaction;
    }

    /**
     * 평수별분류
     *
     * @return area
     */
    public PropAptsIdResultArea getArea() {
        return area;
    }

    /**
     * Replaces the whole area object; the old sales and rent halves are no longer reachable from
     * here.
     */
    public void setArea(PropAptsIdResultArea area) {
        this.area = area;
    }
}
