/*
 * Pairs a service type with a deal type and turns the pair into its Realm object form.
 */
package com.galrovia.jikbang4a.app.models

import android.support.annotation.Keep

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.realm.`object`.ROSettingOfService

@Keep
class SettingOfService {
  var serviceType: ServiceType? = null
  var dealType: DealType? = null

  /**
   * Leaves both fields null.
   */
  constructor() {
  }

  constructor(serviceType: ServiceType, dealType: DealType) {
    this.serviceType = serviceType
    this.dealType = dealType
  }

  fun toRO(): ROSettingOfService {
    // serviceType is stored by enum name and dealType by its value, and a null field passes null.
    return ROSettingOfService(serviceType?.name, dealType?.value)
  }
}
