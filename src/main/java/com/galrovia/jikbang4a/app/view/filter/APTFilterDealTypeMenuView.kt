/*
 * Deal-type menu that highlights the saved sale or rent choice, tracks button taps in a local
 * dealType, and writes that choice to the model only when confirm is pressed. onBindView must run
 * with a non-null model before onConfirmClick, because dealType is lateinit and is first set
 * there.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.widget.Button
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.APTFilter.DealType

class APTFilterDealTypeMenuView(context: Context?) : APTFilterBaseMenuView<APTFilterDealTypeMenuModel>(context) {
    override fun createViewByResId(): Int {
        return R.layout.apt_filterbar_dealtype_view
    }

    override fun onBindView(view: View, model: APTFilterDealTypeMenuModel?) {
        model?.let {
            // Both enum branches set dealType and preselect the matching button.
            when(it.dealType) {
                DealType.SALES -> {
                    this.dealType = DealType.SALES
                    view.findViewById<Button>(R.id.btn_sale).isSelected = true
                }
                DealType.RENT -> {
                    this.dealType = DealType.RENT
                    view.findViewById<Button>(R.id.btn_rent).isSelected = true
                }
            }

            // Each tap selects its own button and deselects the other, so only one stays
            // highlighted.
            view.findViewById<Button>(R.id.btn_sale).setOnClickListener {
                it?.isSelected = true
                contentView.findViewById<Button>(R.id.btn_rent).isSelected = false
                this.dealType = DealType.SALES
            }

            view.findViewById<Button>(R.id.btn_rent).setOnClickListener {
                it?.isSelected = true
                contentView.findViewById<Button>(R.id.btn_sale).isSelected = false
                this.dealType = DealType.RENT
            }
        }
    }

    /**
     * Pending choice; reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dealType: DealType

    override fun onConfirmClick(view: View?) {
        // The model's setter persists the value through APTFilterDAO.
        model?.dealType = dealType
    }
}
