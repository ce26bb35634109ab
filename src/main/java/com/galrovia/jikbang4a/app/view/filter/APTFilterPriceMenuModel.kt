/*
 * Links the price filter's three ranges, keyed by their Korean titles, to stored left/right
 * indices, to label text and to persistence. initRange reads the saved indices. rangeText turns
 * indices into values and units from APTFilter's value tables. setSalePrice and setRentValues
 * write edited ranges back through APTFilterDAO.
 */
package com.galrovia.jikbang4a.app.view.filter

import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO

class APTFilterPriceMenuModel : APTFilterBaseMenuModel() {
    fun initRange(title: String) : RangeIndex {
        val filter = APTFilterDAO.find()
        var left = 0
        var right = 0
        // A title matching none of the three branches falls through to a 0/0 range.
        when(title) {
            "매매가" -> {
                left = filter.salePriceLeft
                right = filter.salePriceRight
            }
            "보증금" -> {
                left = filter.rentDepositLeft
                right = filter.rentDepositRight
            }
            "월세" -> {
                left = filter.monthlyFeeLeft
                right = filter.monthlyFeeRight
            }

        }

        return RangeIndex(left, right)
    }

    fun rangeText(title: String, left: Int, right: Int) : APTFilterRangeView.RangeLabelText {
        var labelText = APTFilterRangeView.RangeLabelText()
        var unit = APTFilter.UNIT_PRICE_UK
        // The monthly-fee table uses UNIT_PRICE_MAN, while the other two tables keep
        // UNIT_PRICE_UK. An unknown title gives a null map.
        var map = when(title) {
            "매매가" -> {
                APTFilter.APT_SALE_PRICE_VALUES
            }
            "보증금" -> {
                APTFilter.APT_RENT_DEPOSIT_PRICE_VALUES
            }
            "월세" -> {
                unit = APTFilter.UNIT_PRICE_MAN
                APTFilter.APT_RENT_MONTHLY_FEE_VALUES
            }
            else -> {
                null
            }
        }
        // Indices are looked up in the chosen table. With a null map, both values stay null.
        labelText.value1 = map?.get(left)
        labelText.value2 = map?.get(right)
        // A "0" or a no-limit value gets an empty unit so it is shown on its own. Any other value,
        // including null, gets the table's unit.
        if(labelText.value1 == "0" || labelText.value1 == "제한 없음") {
            labelText.unit1 = ""
        } else {
            labelText.unit1 = unit
        }
        if(labelText.value2 == "0" || labelText.value2 == "제한 없음") {
            labelText.unit2 = ""
        } else {
            labelText.unit2 = unit
        }
        return labelText
    }

    fun setSalePrice(left: Int, right: Int) {
        val filter = APTFilterDAO.find()
        filter.salePriceLeft = left
        filter.salePriceRight = right

        APTFilterDAO.save(filter)
    }

    /**
     * A null argument leaves that stored bound unchanged, so deposit and monthly-fee ranges can be
     * saved separately in one call.
     */
    fun setRentValues(depositLeft: Int?, depositRight: Int?, monthLeft: Int?, monthRight: Int?) {
        val filter = APTFilterDAO.find()
        depositLeft?.let {
            filter.rentDepositLeft = it
        }
        depositRight?.let {
            filter.rentDepositRight = it
        }
        monthLeft?.let {
            filter.monthlyFeeLeft = it
        }
        monthRight?.let {
            filter.monthlyFeeRight = it
        }

        APTFilterDAO.save(filter)
    }

    /**
     * Left and right slider positions as stored in the filter.
     */
    data class RangeIndex(val left: Int, val right: Int)
}
