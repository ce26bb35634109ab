/*
 * Holds one apartment filter selection as enum values and turns it into a ROAPTFilterItem by
 * passing each enum's value. The no-argument constructor gives the defaults: sales deals, price
 * and size from _0 to _UN_LIMITED, every built year and neighbor rating, and households at _100.
 */
package com.galrovia.jikbang4a.app.models.apt

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ZBFilterBuiltYear
import com.galrovia.jikbang4a.app.enums.ZBFilterHouseHolds
import com.galrovia.jikbang4a.app.enums.ZBFilterNeighborRating
import com.galrovia.jikbang4a.app.enums.ZBFilterPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterSize
import com.galrovia.jikbang4a.realm.`object`.ROAPTFilterItem

class APTFilterItem() {
    var dealType:DealType = DealType.SALES
    var priceBegin = ZBFilterPrice._0
    var priceEnd = ZBFilterPrice._UN_LIMITED
    var sizeBegin = ZBFilterSize._0
    var sizeEnd = ZBFilterSize._UN_LIMITED
    var builtYear = ZBFilterBuiltYear.ALL
    var houseHolds = ZBFilterHouseHolds._100
    var neighborRating = ZBFilterNeighborRating.ALL

    /**
     * Delegates to the primary constructor first, so the defaults are set and then each one is
     * overwritten with its argument.
     */
    constructor(dealType:DealType,
                priceBegin:ZBFilterPrice,
                priceEnd:ZBFilterPrice,
                sizeBegin:ZBFilterSize,
                sizeEnd:ZBFilterSize,
                builtYear:ZBFilterBuiltYear,
                houseHolds:ZBFilterHouseHolds,
                neighborRating:ZBFilterNeighborRating) : this() {
        this.dealType = dealType
        this.priceBegin = priceBegin
        this.priceEnd = priceEnd
        this.sizeBegin = sizeBegin
        this.sizeEnd = sizeEnd
        this.builtYear = builtYear
        this.houseHolds = houseHolds
        this.neighborRating = neighborRating
    }

    /**
     * Values are passed by position, so their order must follow ROAPTFilterItem's constructor
     * parameters, or one filter lands in another's slot.
     */
    fun toRO():ROAPTFilterItem{
        return ROAPTFilterItem(
                dealType.value,
                priceBegin.value,
                priceEnd.value,
                sizeBegin.value,
                sizeEnd.value,
                builtYear.value,
                houseHolds.value,
                neighborRating.value)
    }

}
