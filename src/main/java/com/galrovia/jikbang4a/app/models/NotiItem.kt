/*
 * Holds one notification's fields, filled from a stored Realm RONotiItem, from push UpdateData, or
 * from explicit values. Only the Realm constructor sets id, so items built from push data keep id
 * 0. toString renders the fields as text.
 */
package com.galrovia.jikbang4a.app.models

import com.galrovia.jikbang4a.firebase.fcm.PushMessageService
import com.galrovia.jikbang4a.realm.`object`.RONotiItem

class NotiItem {
  var title: String? = null
  var icon: String? = null
  var msg: String? = null
  var createdAt: Long = 0
  var isNew: Boolean = false
  var id: Int = 0
  var roomType: String? = null
  var messageType: String? = null
  var aptId: String? = null
  var deepLink: String? = null

  /**
   * Copies every field from the Realm object one to one, including id.
   */
  constructor(realmObject: RONotiItem) {
    title = realmObject.title
    icon = realmObject.icon
    msg = realmObject.msg
    createdAt = realmObject.createdAt
    isNew = realmObject.isNew
    id = realmObject.id
    roomType = realmObject.roomType
    messageType = realmObject.messageType
    aptId = realmObject.aptId
    deepLink = realmObject.deepLink
  }

  /**
   * title, msg, aptId and deepLink come from the push data, and icon and both types come from the
   * caller. id stays 0.
   */
  constructor(
    icon: String?,
    roomType: String?,
    messageType: String?,
    timemillis: Long?,
    isNew: Boolean,
    data: PushMessageService.UpdateData
  ) {
    this.title = data.title
    this.icon = icon
    this.msg = data.message
    this.roomType = roomType
    this.messageType = messageType
    this.aptId = data.id
    // timemillis must not be null: the !! throws NullPointerException when it is.
    this.createdAt = timemillis!!
    this.isNew = isNew
    this.deepLink = data.deepLink
  }

  /**
   * Builds an item from one entry of a push's "list" (V1 PushReceiver, NotiCenterActivity): aptId
   * is the entry's id. id is never set here, so it stays 0.
   */
  constructor(
    icon: String?,
    title: String?,
    msg: String?,
    roomType: String?,
    messageType: String?,
    createdAt: Long,
    aptId: String?,
    isNew: Boolean
  ) {
    this.icon = icon
    this.title = title
    this.msg = msg
    this.roomType = roomType
    this.messageType = messageType
    this.createdAt = createdAt
    this.aptId = aptId
    this.isNew = isNew
  }

  override fun toString(): String {
    return "NotiItem{" +
      "title='" + title + '\''.toString() +
      ", icon='" + icon + '\''.toString() +
      ", msg='" + msg + '\''.toString() +
      ", createdAt=" + createdAt +
      ", isNew=" + isNew +
      ", roomType='" + roomType + '\''.toString() +
      ", messageType='" + messageType + '\''.toString() +
      ", id=" + id +
      ", aptId='" + aptId + '\''.toString() +
      '}'.toString()
  }
}
