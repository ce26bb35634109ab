package com.galrovia.jikbang4a.realm.`object`

import com.galrovia.jikbang4a.app.models.NotiItem

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

/**
 * A received push notice, keyed by id. roomType and aptId tell which service and apartment it
 * is about; isNew stays true until the notice is read.
 */
@Keep
open class RONotiItem : RealmObject {
    @PrimaryKey
    var id: Int = 0
    var title: String? = null
    var icon: String? = null
    var msg: String? = null
    var createdAt: Long = 0
    var roomType: String? = null
    var aptId: String? = null
    var messageType: String? = null
    var isNew: Boolean = false
    var deepLink: String? = null

    constructor() : super()

    constructor(item: NotiItem) : super() {
        id = item.id
        title = item.title
        icon = item.icon
        msg = item.msg
        createdAt = item.createdAt
        roomType = item.roomType
        aptId = item.aptId
        messageType = item.messageType
        isNew = item.isNew
        deepLink = item.deepLink
    }
}
