/*
 * Stores an apartment search filter as a Realm object by keeping each filter choice as its enum's
 * raw value: a string for the deal type, doubles for the price range and ints for the rest.
 * Objects come either from the no-argument constructor with default choices or from the full
 * constructor. Getters and setters expose each stored value, equals compares all eight of them,
 * and toDTO maps them back into the APTFilterItem model through each enum's from.
 */
package com.galrovia.jikbang4a.realm.`object`

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ZBFilterBuiltYear
import com.galrovia.jikbang4a.app.enums.ZBFilterHouseHolds
import com.galrovia.jikbang4a.app.enums.ZBFilterNeighborRating
import com.galrovia.jikbang4a.app.enums.ZBFilterPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterSize
import com.galrovia.jikbang4a.app.models.apt.APTFilterItem

import io.realm.RealmObject
import io.realm.internal.Keep

@Keep
open class ROAPTFilterItem: RealmObject {

    /**
     * Leaves every field at its declared default; Realm creates objects through a no-argument
     * constructor.
     */
    constructor(): super()

    /**
     * Arguments are stored as given in this order, with no check that they match an enum value,
     * and toDTO later resolves them through from.
     */
    constructor(dealType: String, priceBegin: Double, priceEnd: Double, sizeBegin: Int, sizeEnd: Int, builtYear: Int, houseHolds: Int, neighborRating: Int): super() {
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
     * The defaults are a sales deal, price and size from zero to unlimited, all built years,
     * HouseHolds _100 and all neighbor ratings.
     */
    private var dealType: String = DealType.SALES.value
    private var priceBegin: Double = ZBFilterPrice._0.value
    private var priceEnd: Double = ZBFilterPrice._UN_LIMITED.value
    private var sizeBegin: Int = ZBFilterSize._0.value
    private var sizeEnd: Int = ZBFilterSize._UN_LIMITED.value
    private var builtYear: Int = ZBFilterBuiltYear.ALL.value
    private var houseHolds: Int = ZBFilterHouseHolds._100.value
    private var neighborRating: Int = ZBFilterNeighborRating.ALL.value

    fun getDealType(): String {
        return this.dealType
    }

    fun setDealType(dealType: String) {
        this.dealType = dealType
    }

    fun getPriceBegin(): Double {
        return this.priceBegin
    }

    fun setPriceBegin(priceBegin: Double) {
        this.priceBegin = priceBegin
    }

    fun getPriceEnd(): Double {
        return this.priceEnd
    }

    fun setPriceEnd(priceEnd: Double) {
        this.priceEnd = priceEnd
    }

    fun getSizeBegin(): Int {
        return this.sizeBegin
    }

    fun setSizeBegin(sizeBegin: Int) {
        this.sizeBegin = sizeBegin
    }

    fun getSizeEnd(): Int {
        return this.sizeEnd
    }

    fun setSizeEnd(sizeEnd: Int) {
        this.sizeEnd = sizeEnd
    }

    fun getBuiltYear(): Int {
        return this.builtYear
    }

    fun setBuiltYear(builtYear: Int) {
        this.builtYear = builtYear
    }

    fun getHouseHolds(): Int {
        return this.houseHolds
    }

    fun setHouseHolds(houseHolds: Int) {
        this.houseHolds = houseHolds
    }

    fun getNeighborRating(): Int {
        return this.neighborRating
    }

    fun setNeighborRating(neighborRating: Int) {
        this.neighborRating = neighborRating
    }

    /**
     * Equality depends only on the eight stored values, so two separate objects holding the same
     * filter compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ROAPTFilterItem)
            other.dealType == this.dealType &&
                    other.priceBegin == this.priceBegin &&
                    other.priceEnd == this.priceEnd &&
                    other.sizeBegin == this.sizeBegin &&
                    other.sizeEnd == this.sizeEnd &&
                    other.builtYear == this.builtYear &&
                    other.houseHolds == this.houseHolds &&
                    other.neighborRating == this.neighborRating
        else {
            // Any other type falls back to RealmObject's own equals.
            super.equals(other)
        }
    }

    /**
     * Turns each stored raw value back into its enum through that enum's from, in the order
     * the APTFilterItem constructor expects.
     */
    fun toDTO(): APTFilterItem {
        return APTFilterItem(DealType.from(this.dealType)
            , ZBFilterPrice.from(this.priceBegin)
            , ZBFilterPrice.from(this.priceEnd)
            , ZBFilterSize.from(this.sizeBegin)
            , ZBFilterSize.from(this.sizeEnd)
            , ZBFilterBuiltYear.from(this.builtYear)
            , ZBFilterHouseHolds.from(this.houseHolds)
            , ZBFilterNeighborRating.from(this.neighborRating))
    }
}
