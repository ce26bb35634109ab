/*
 * Realm row for one apartment listing shown in the user's lists, with plain Kotlin properties and
 * no logic. The class is open because Realm generates a subclass for each model.
 */
package com.galrovia.jikbang4a.realm.`object`

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

/**
 * An apartment listing kept on the phone, keyed by itemId, with its agent and the list flags
 * (zzim, sold, reward, report).
 */
@Keep
open class ROAptItem : RealmObject() {
    @PrimaryKey
    var itemId: Int = 0
    var agentId: Int = 0
    var itemImage: String? = null
    var regDate: String? = null
    var grossAreaName: String? = null
    var grossArea: String? = null
    var netArea: String? = null
    var agentUserName: String? = null
    var type: String? = null
    var agentName: String? = null
    var agentTel: String? = null
    var agentPhone: String? = null
    var title: String? = null
    var floor: String? = null
    /**
     * Ints default to 0, so an unset sales, deposit or rent reads as 0 rather than as missing.
     */
    var sales: Int = 0
    var deposit: Int = 0
    var rent: Int = 0
    var aptName: String? = null
    var dong: String? = null
    /**
     * For Java callers Kotlin names these accessors isNew() and setNew(), and likewise isZzim()
     * and setZzim().
     */
    var isNew: Boolean = false
    var aptId: Int = 0
    var contactType: Int = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0
    var sectionType: String? = null
    var isZzim: Boolean = false
    var viewType: Int = 0
    var rewardStatus: Boolean = false
    var reportStatus: Boolean = false
    var soldStatus: Boolean = false
}
