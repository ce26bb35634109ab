/*
 * Carries the body of a request that registers a resident review of an apartment. It holds coded
 * profile values about the reviewer, free-text comments and decimal scores for several topics,
 * plus the apartment code. Fields are Gson-mapped under their own names and accessed with no
 * checks, so required fields, allowed codes and score ranges are not enforced by this class. With
 * Gson's default settings, fields left null are omitted when the request is serialized.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 아파트 리뷰 등록 요청값
 */
public class PropAptsIdReviewsRequest {

    /**
     * age, sex, married, residenceTime and residenceType are plain Strings rather than enums, so
     * an unknown code passes through unchanged.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("sex")
    private String sex;

    @SerializedName("married")
    private String married;

    /**
     * Stored and sent exactly as set; no format or normalisation is applied here.
     */
    @SerializedName("phone")
    private String phone;

    @SerializedName("residenceTime")
    private String residenceTime;

    @SerializedName("residenceType")
    private String residenceType;

    /**
     * A free-form string with no fixed set of values in this class.
     */
    @SerializedName("device")
    private String device;

    /**
     * Scores are BigDecimal so fractional ratings are kept exactly. No range is enforced, so 4.5
     * and 45 are both accepted as given.
     */
    @SerializedName("recommendScore")
    private BigDecimal recommendScore;

    @SerializedName("recommendDesc")
    private String recommendDesc;

    @SerializedName("trafficScore")
    private BigDecimal trafficScore;

    @SerializedName("trafficDesc")
    private String trafficDesc;

    @SerializedName("aroundScore")
    private BigDecimal aroundScore;

    @SerializedName("aroundDesc")
    private String aroundDesc;

    /**
     * careDesc has no matching score field, unlike the recommend, traffic, around and resident
     * pairs, which each have a score and a text.
     */
    @SerializedName("careDesc")
    private String careDesc;

    @SerializedName("residentScore")
    private BigDecimal residentScore;

    @SerializedName("residentDesc")
    private String residentDesc;

    /**
     * Whatever string is set here is sent under the code key; nothing checks that it is non-null
     * or non-empty.
     */
    @SerializedName("code")
    private String code;

    /**
     * 연령대 코드 참고
     *
     * @return age
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * 성별 코드 참고
     *
     * @return sex
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 결혼 상태 코드 참고
     *
     * @return married
     */
    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    /**
     * 전화번호
     *
     * @return phone
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 거주 기간 코드 참고
     *
     * @return residenceTime
     */
    public String getResidenceTime() {
        return residenceTime;
    }

    public void setResidenceTime(String residenceTime) {
        this.residenceTime = residenceTime;
    }

    /**
     * 거주 형태 코드 참고
     *
     * @return residenceType
     */
    public String getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(String residenceType) {
        this.residenceType = residenceType;
    }

    /**
     * 기기 정보
     *
     * @return device
     */
    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * 추천도
     *
     * @return recommendScore
     */
    public BigDecimal getRecommendScore() {
        return recommendScore;
    }

    /**
     * Accepts null, which under Gson's default settings drops the recommendScore key from the
     * serialized request.
     */
    public void setRecommendScore(BigDecimal recommendScore) {
        this.recommendScore = recommendScore;
    }

    /**
     * 추천도 리뷰
     *
     * @return recommendDesc
     */
    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    /**
     * 교통
     *
     * @return trafficScore
     */
    public BigDecimal getTrafficScore() {
        return trafficScore;
    }

    public void setTrafficScore(BigDecimal trafficScore) {
        this.trafficScore = trafficScore;
    }

    /**
     * 교통 리뷰
     *
     * @return trafficDesc
     */
    public String getTrafficDesc() {
        return trafficDesc;
    }

    public void setTrafficDesc(String trafficDesc) {
        this.trafficDesc = trafficDesc;
    }

    /**
     * 주변환경
     *
     * @return aroundScore
     */
    public BigDecimal getAroundScore() {
        return aroundScore;
    }

    public void setAroundScore(BigDecimal aroundScore) {
        this.aroundScore = aroundScore;
    }

    /**
     * 주변환경 리뷰
     *
     * @return aroundDesc
     */
    public String getAroundDesc() {
        return aroundDesc;
    }

    public void setAroundDesc(String aroundDesc) {
        this.aroundDesc = aroundDesc;
    }

    /**
     * 관리 리뷰
     *
     * @return careDesc
     */
    public String getCareDesc() {
        return careDesc;
    }

    public void setCareDesc(String careDesc) {
        this.careDesc = careDesc;
    }

    /**
     * 거주민
     *
     * @return residentScore
     */
    public BigDecimal getResidentScore() {
        return residentScore;
    }

    public void setResidentScore(BigDecimal residentScore) {
        this.residentScore = residentScore;
    }

    /**
     * 거주민 리뷰
     *
     * @return residentDesc
     */
    public String getResidentDesc() {
        return residentDesc;
    }

    public void setResidentDesc(String residentDesc) {
        this.residentDesc = residentDesc;
    }

    /**
     * 아파트 코드 (identify field)
     *
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * Required or not, the setter accepts any value including null.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
