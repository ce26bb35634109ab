package com.galrovia.jikbang4a.firebase.fcm

import com.galrovia.jikbang4a.app.models.NotiItem

/**
 * A noti-center item from one entry of a push's "list": the entry's id, title, message and deep
 * link with the push's image, types and time. id is never set here, so it stays 0.
 */
fun NotiItem(
    icon: String?,
    roomType: String?,
    messageType: String?,
    createdAt: Long,
    isNew: Boolean,
    data: PushMessageService.UpdateData
): NotiItem {
    val item = NotiItem(icon, data.title, data.message, roomType, messageType, createdAt, data.id, isNew)
    item.deepLink = data.deepLink
    return item
}
