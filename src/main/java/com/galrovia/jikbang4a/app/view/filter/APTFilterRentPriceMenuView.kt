/*
 * Shows the rent price filter menu: a deposit range bar, a monthly-fee range bar, and a
 * deposit-only checkbox that links them. Tick counts come from APTFilter's value tables, initial
 * thumbs from model.initRange, and labels from model.rangeText. Checking deposit-only collapses
 * the monthly bar to 0..0, and moving the monthly bar to 0..0 checks the box. On confirm, the four
 * thumb indices are written to the model through setRentValues.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.widget.CompoundButton

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.APTFilter
import com.edmodo.rangebar.RangeBar

class APTFilterRentPriceMenuView: APTFilterBaseMenuView<APTFilterPriceMenuModel> {

    constructor(context: Context?): super(context)

    override fun createViewByResId(): Int {
        return R.layout.apt_filterbar_rent_price_view
    }

    override fun onBindView(view: View, model: APTFilterPriceMenuModel?) {
        // Shared by the monthly-fee listener and the checkbox listener. It records whether the
        // last monthly-fee change came from the user, and the checkbox handler reads it to decide
        // whether to reset the monthly bar.
        var slideFromUser: Boolean = false

        // 보증금
        val depositRangeTitle = "보증금"
        val rangeLayoutDeposit = view.findViewById<APTFilterRangeView>(R.id.range_rent_deposit)
        rangeLayoutDeposit.title?.text = depositRangeTitle
        // With a null model, the deposit bar gets no tick count, listener or initial thumbs. The
        // listener is attached before the initial thumbs are set.
        model?.let { it ->
            rangeLayoutDeposit.rangeBar?.let { bar ->
                bar.setTickCount(APTFilter.APT_RENT_DEPOSIT_PRICE_VALUES.size)
                bar.setListener(object : AltatecRangeBar.ZBOnRangeBarChangeListener {
                    override fun onIndexChangeListener(changedBar: RangeBar, l: Int, r: Int, isFromUser: Boolean) {
                        // The deposit bar never stays at 0..0. For example, dragging both thumbs
                        // to index 0 snaps the bar back to 0..size-1, and the labels are not
                        // updated on that event.
                        if (l == 0 && r == 0) {
                            bar.setThumbIndices(0,APTFilter.APT_RENT_DEPOSIT_PRICE_VALUES.size - 1)
                        }
                        else {
                            rangeLayoutDeposit.setLabels(it.rangeText(depositRangeTitle, l, r))
                        }
                    }
                })
                var range = it.initRange(depositRangeTitle)
                bar.setThumbIndices(range.left, range.right)
            }
        }

        val monthlyFeeRangeTitle = "월세"
        val rangeLayoutMf = view.findViewById<APTFilterRangeView>(R.id.range_rent_monthly_fee)
        rangeLayoutMf.title?.text = monthlyFeeRangeTitle
        model?.let { it ->
            rangeLayoutMf.rangeBar?.let { bar ->
                bar.setTickCount(APTFilter.APT_RENT_MONTHLY_FEE_VALUES.size)
                bar.setListener(object : AltatecRangeBar.ZBOnRangeBarChangeListener {
                    override fun onIndexChangeListener(changedBar: RangeBar, l: Int, r: Int, isFromUser: Boolean) {
                        slideFromUser = isFromUser
                        rangeLayoutMf.setLabels(it.rangeText(monthlyFeeRangeTitle, l, r))
                        // A monthly range of 0..0 means deposit only, so the box is checked. Any
                        // other range, for example 0..3, unchecks it.
                        if (l == 0 && r == 0) {
                            rangeLayoutDeposit.depositOnly?.isChecked = true
                        }
                        else {
                            rangeLayoutDeposit.depositOnly?.isChecked = false
                        }
                    }
                })
                val range = it.initRange(monthlyFeeRangeTitle)
                bar.setThumbIndices(range.left, range.right)
            }
        }

        // 보증금만
        rangeLayoutDeposit.depositOnly?.visibility = View.VISIBLE
        rangeLayoutDeposit.depositOnly?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
                // Collapsing to 0..0 can reach the monthly listener, which sets isChecked true
                // again. Because the state is unchanged, the checkbox does not notify a second
                // time.
                if (isChecked == true) {
                    rangeLayoutMf.rangeBar?.setThumbIndices(0, 0)
                }
                else {
                    // If the user dragged the monthly bar off 0..0, the listener unchecked the box
                    // with slideFromUser true, and the dragged range is kept. If the box is
                    // unchecked directly after a programmatic change, the monthly bar resets to
                    // the full range 0..size-1.
                    if (slideFromUser == false) {
                        rangeLayoutMf.rangeBar?.setThumbIndices(0, APTFilter.APT_RENT_MONTHLY_FEE_VALUES.size - 1)
                    }
                }
            }
        })
    }

    /**
     * Null bars pass null indices. With a null model nothing is stored.
     */
    override fun onConfirmClick(view: View?) {
        val rangeDeposit = contentView.findViewById<APTFilterRangeView>(R.id.range_rent_deposit).rangeBar
        val rangeMf = contentView.findViewById<APTFilterRangeView>(R.id.range_rent_monthly_fee).rangeBar
        model?.setRentValues(rangeDeposit?.leftIndex, rangeDeposit?.rightIndex, rangeMf?.leftIndex, rangeMf?.rightIndex)
    }
}
