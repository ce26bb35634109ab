/*
 * Stores, for each service type, the deal type last chosen under it, both as strings keyed by
 * service type. toDTO turns the pair back into enums.
 */
package com.galrovia.jikbang4a.realm.`object`

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.app.models.SettingOfService

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.realm.internal.Keep

@Keep
open class ROSettingOfService : RealmObject {
    /**
     * Primary key, so each service type has at most one row. A null or missing value becomes an
     * empty string.
     */
    @Required @PrimaryKey var serviceType: String = ""
    var dealType: String = ""

    constructor() : super()

    // Null arguments fall back to empty strings.
    constructor(serviceType: String?, dealType: String?) : super() {
        this.serviceType = serviceType ?: ""
        this.dealType = dealType ?: ""
    }

    // Equal when both the service type and the deal type match.
    override fun equals(other: Any?): Boolean {
        return if (other is ROSettingOfService)
            other.serviceType == this.serviceType && other.dealType == this.dealType
        else
            super.equals(other)
    }

    /**
     * Built from the same two fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int = 31 * serviceType.hashCode() + dealType.hashCode()

    /**
     * valueOf needs serviceType to match a ServiceType constant name exactly. The empty string
     * that the constructors use makes it throw IllegalArgumentException.
     */
    fun toDTO() = SettingOfService(serviceType = ServiceType.valueOf(serviceType),
            dealType = DealType.from(dealType))
}
