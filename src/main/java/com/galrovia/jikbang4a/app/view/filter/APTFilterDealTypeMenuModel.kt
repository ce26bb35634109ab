/*
 * Exposes the stored filter's deal type as a property whose reads and writes go through
 * APTFilterDAO.
 */
package com.galrovia.jikbang4a.app.view.filter

import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO

class APTFilterDealTypeMenuModel : APTFilterBaseMenuModel() {
    var dealType: APTFilter.DealType = APTFilter.DealType.SALES
        get() {
            return APTFilterDAO.find().dealType
        }
        set(value) {
            field = value

            // Loads, updates and saves the filter so the choice is persisted and not only kept in
            // this instance.
            val filter = APTFilterDAO.find()
            filter.dealType = value
            APTFilterDAO.save(filter)
        }
}
