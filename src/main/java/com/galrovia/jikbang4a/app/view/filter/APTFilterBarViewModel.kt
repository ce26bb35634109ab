package com.galrovia.jikbang4a.app.view.filter

import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO

/**
 * The models of the filter bar's four menus, and the label of its deal type button. All read and
 * write the stored filter (APTFilterDAO).
 */
class APTFilterBarViewModel {
    val dealTypeMenuModel = APTFilterDealTypeMenuModel()
    val priceMenuModel = APTFilterPriceMenuModel()
    val sizeMenuModel = APTFilterSizeMenuModel()
    val aptSizeMenuModel = APTFilterAptSizeMenuModel()
    val propertyMenuModel = APTFilterPropertyMenuModel()

    fun dealType(): APTFilter.DealType = dealTypeMenuModel.dealType

    fun dealTypeText(): String? = APTFilterDAO.find().dealTypeString
}
