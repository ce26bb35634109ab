/*
 * Stores an agent profile as a Realm row keyed by user number, filled from an AgentProfile and
 * readable from JSON through the Gson field names. The open status is kept as its raw string and
 * turned back into an OpenStatus each time it is read.
 */
package com.galrovia.jikbang4a.realm.`object`

import com.galrovia.jikbang4a.app.models.AgentProfile
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

@Keep
open class ROAgentProfile : RealmObject {
  /**
   * Realm needs a no-argument constructor to create its own instances.
   */
  constructor() : super()

  constructor(profile: AgentProfile) {

    userNo = profile.userNo
    userName = profile.userName
    address = profile.address
    agentName = profile.agentName
    agentPhone = profile.agentPhone
    intro = profile.intro
    profileUrl = profile.profileUrl
    // These three fields are non-null here, so a null in the source profile throws
    // NullPointerException instead of storing 0.
    itemCount = profile.itemCount!!
    lat = profile.lat!!
    lng = profile.lng!!
    mapUrl = profile.mapUrl

    // The two times come from separate calls, so a new row's createdAt and updatedAt are equal or
    // a millisecond apart.
    updatedAt = System.currentTimeMillis()
    createdAt = System.currentTimeMillis()

    agentProfileStatus = profile.status.value
  }

  @SerializedName("lat")
  var lat: Double = 0.toDouble()
  @SerializedName("lng")
  var lng: Double = 0.toDouble()
  /**
   * As primary key, one user number maps to at most one stored row.
   */
  @PrimaryKey
  @SerializedName("user_no")
  var userNo: String? = null
  @SerializedName("user_name")
  var userName: String? = null
  @SerializedName("agent_name")
  var agentName: String? = null
  @SerializedName("profile_url")
  var profileUrl: String? = null
  @SerializedName("map_url")
  var mapUrl: String? = null
  @SerializedName("agent_phone")
  var agentPhone: String? = null
  @SerializedName("address")
  var address: String? = null
  @SerializedName("intro")
  var intro: String? = null
  @SerializedName("premium_item_count")
  var itemCount: Int = 0
  @SerializedName("status")
  var agentProfileStatus: String = ""
  var createdAt: Long = 0L
  var updatedAt: Long = 0L

  /**
   * Computed on every read by fromValue. setStatus stores any string unchecked.
   */
  val status: AgentProfile.OpenStatus
    get() = AgentProfile.OpenStatus.fromValue(agentProfileStatus)

  fun setStatus(status: String) {
    agentProfileStatus = status
  }


  /**
   * Prints every field except the two timestamps. Status shows the raw string.
   */
  override fun toString(): String {
    return "ROAgentProfile{" +
        ", lat=" + lat +
        ", lng=" + lng +
        ", userNo='" + userNo + '\''.toString() +
        ", userName='" + userName + '\''.toString() +
        ", agentName='" + agentName + '\''.toString() +
        ", profileUrl='" + profileUrl + '\''.toString() +
        ", mapUrl='" + mapUrl + '\''.toString() +
        ", agentPhone='" + agentPhone + '\''.toString() +
        ", address='" + address + '\''.toString() +
        ", intro='" + intro + '\''.toString() +
        ", itemCount=" + itemCount +
        ", status=" + agentProfileStatus +
        '}'.toString()
  }
}
