/*
 * Builds a Gson-annotated, Serializable snapshot of an apartment listing from an
 * APTItemDataResult.AptDetailItem, turning the item and room type ids into strings with
 * toString(). apartmentId is never assigned here, so it stays 0.
 */
package com.galrovia.jikbang4a.app.models.apt

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class APTOnlineInfo(item: APTItemDataResult.AptDetailItem) : Serializable {
    @SerializedName("apartmentId")
    var apartmentId = 0
    @SerializedName("itemId")
    var itemId: String? = ""
    @SerializedName("itemType")
    var itemType: String? = ""
    @SerializedName("apartmentName")
    var apartmentName: String? = ""
    @SerializedName("unitName")
    var unitName: String? = ""
    @SerializedName("areaId")
    var areaId: String? = ""
    @SerializedName("floorPlan")
    var floorPlan: String? = ""
    @SerializedName("grossAreaName")
    var grossAreaName: GrossAreaName? = null
    @SerializedName("netAreaName")
    var netAreaName: GrossArea? = null
    @SerializedName("images")
    var images: Array<String>? = null
    @SerializedName("netArea")
    var netArea: GrossArea? = null

    /**
     * The property initializers above run before this block, so the string fields already hold
     * empty strings; the assignments below then replace them with the item's values.
     */
    init {
        itemId = ""
        itemType = ""
        apartmentName = ""
        unitName = ""
        areaId = ""
        floorPlan = ""

        itemId = item.itemId.toString() //매물 number
        itemType = item.type // 매물 타입
        apartmentName = item.aptName // 아파트 이름
        unitName = item.dong // 아파트 동
        areaId = item.roomTypeId.toString() // 평형타입 ID
        grossAreaName = item.grossAreaName // 공급/전용
        // netAreaName and netArea both take item.netArea, so they refer to the same GrossArea.
        netAreaName = item.netArea
        images = item.itemImage // 평면도 이미지
        floorPlan = item.floorPlan // 타입이름 ex) 59p형
        netArea = item.netArea  // 전용 평형 ex) 14.5 평
    }
}
