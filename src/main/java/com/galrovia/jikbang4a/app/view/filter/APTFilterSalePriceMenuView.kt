/*
 * Shows the sale-price filter menu as a range bar whose ticks match
 * APTFilter.APT_SALE_PRICE_VALUES. onBindView installs a listener that relabels the range as the
 * thumbs move, then places the thumbs at the model's initial range. onConfirmClick later reads the
 * thumb indices back and hands them to the model's setSalePrice.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.support.Logger
import com.edmodo.rangebar.RangeBar

class APTFilterSalePriceMenuView(context: Context?) :
    APTFilterBaseMenuView<APTFilterPriceMenuModel>(context) {

    override fun createViewByResId(): Int {
        return R.layout.apt_filterbar_sale_price_view
    }

    override fun onBindView(view: View, model: APTFilterPriceMenuModel?) {
        val unit = "매매가"
        view.findViewById<APTFilterRangeView>(R.id.range_sale_price).title?.text = unit
        model?.let {
            val rangeView = view.findViewById<APTFilterRangeView>(R.id.range_sale_price)
            rangeView.rangeBar?.apply {
                // One tick per entry in APT_SALE_PRICE_VALUES, so a thumb index maps straight to a
                // price entry; the last index is size - 1.
                setTickCount(APTFilter.APT_SALE_PRICE_VALUES.size)
                listener = object: AltatecRangeBar.ZBOnRangeBarChangeListener {
                    override fun onIndexChangeListener(changedBar: RangeBar?, l: Int, r: Int, isFromUser: Boolean) {
                        Logger.d("filter", "l : $l, r : $r")
                        // Both thumbs on the first tick: spread them over the whole range
                        if (l == 0 && r == 0) {
                            setThumbIndices(0, APTFilter.APT_SALE_PRICE_VALUES.size - 1)
                        } else {
                            rangeView.setLabels(it.rangeText(unit, l, r))
                        }
                    }
                }
                // The model supplies the starting left and right indices for this unit, and the
                // thumbs are moved there.
                val range = it.initRange(unit)
                setThumbIndices(range.left, range.right)
            }
        }
    }

    override fun onConfirmClick(view: View?) {
        val rangeBar =
            contentView.findViewById<APTFilterRangeView>(R.id.range_sale_price).rangeBar ?: return
        Logger.d("tester", "left ${rangeBar.leftIndex} right ${rangeBar.rightIndex}")
        // The saved values are tick indices, not prices; a null model means nothing is saved.
        model?.setSalePrice(rangeBar.leftIndex, rangeBar.rightIndex)
    }
}
