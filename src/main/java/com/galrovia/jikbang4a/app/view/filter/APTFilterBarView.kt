/*
 * Each button press builds a fresh menu view, bound to a model from viewModel, and shows it in a
 * popup anchored under the bar. popup and currentMenu track the one open menu. showMenu closes any
 * earlier menu first, confirm and closeCurrentShowingMenu clear both fields, and the popup's
 * dismiss listener clears them when it closes in other ways. The area unit is handed to each menu
 * as it is built, and to the open menu when the unit changes.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.APTFilter

/**
 * The apartment filter bar: deal type, price, size and property buttons. A button opens its menu
 * below the bar; confirming the menu saves the filter, which makes the screens listening to
 * APTFilterDAO reload.
 */
class APTFilterBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Setting it refreshes the labels at once; a null model leaves them unchanged.
     */
    var viewModel: APTFilterBarViewModel? = null
        set(value) {
            field = value
            updateLabels()
        }

    /** In a complex's item list the size menu lists that complex's own areas (aptId). */
    var isAPTItemList: Boolean = false
    /**
     * Copied into the size menu only while isAPTItemList is true, at the moment the menu is built.
     */
    var aptId: Int = 0
    private var isUnitMeter: Boolean = true
    private var popup: PopupWindow? = null
    private var currentMenu: APTFilterBaseMenuView<*>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.apt_filterbar_view, this, true)
        findViewById<View>(R.id.btn_filter_dealtype).setOnClickListener { showMenu(createDealTypeMenu()) }
        findViewById<View>(R.id.btn_filter_price).setOnClickListener { showMenu(createPriceMenu()) }
        findViewById<View>(R.id.btn_filter_size).setOnClickListener { showMenu(createSizeMenu()) }
        findViewById<View>(R.id.btn_filter_property).setOnClickListener { showMenu(createPropertyMenu()) }
    }

    /**
     * Menus built later take the new unit when they are created; the open menu is told only if it
     * implements UnitChangable.
     */
    fun setUnitMeter(isUnitMeter: Boolean) {
        this.isUnitMeter = isUnitMeter
        (currentMenu as? APTFilterBaseMenuView.UnitChangable)?.onUnitChanged(isUnitMeter)
    }

    /**
     * Closes the open menu without saving. Returns false when no menu was open.
     */
    fun closeCurrentShowingMenu(): Boolean {
        // Read before dismissing, since a dismissed popup no longer reports that it is showing.
        val showing = popup?.isShowing ?: false
        popup?.dismiss()
        popup = null
        currentMenu = null
        return showing
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling closes the open menu without saving its choice.
        if (!enabled) closeCurrentShowingMenu()
        listOf(R.id.btn_filter_dealtype, R.id.btn_filter_price, R.id.btn_filter_size, R.id.btn_filter_property)
            .forEach { findViewById<View>(it).isEnabled = enabled }
    }

    private fun createDealTypeMenu(): APTFilterBaseMenuView<*>? {
        // Without a view model every create method returns null, so a press only closes the open
        // menu.
        val vm = viewModel ?: return null
        return APTFilterDealTypeMenuView(context).apply { bind(vm.dealTypeMenuModel) }
    }

    private fun createPriceMenu(): APTFilterBaseMenuView<*>? {
        val vm = viewModel ?: return null
        // The deal type is read at press time: SALES gets the sale price menu and any other type
        // gets the rent menu, and both are bound to priceMenuModel.
        val menu = if (vm.dealType() == APTFilter.DealType.SALES) APTFilterSalePriceMenuView(context) else APTFilterRentPriceMenuView(context)
        menu.bind(vm.priceMenuModel)
        return menu
    }

    private fun createSizeMenu(): APTFilterBaseMenuView<*>? {
        val vm = viewModel ?: return null
        return if (isAPTItemList) {
            // aptId must be set before bind, because bind runs onBindView, which starts loading
            // the areas for aptId.
            APTFilterAptSizeMenuView(context, isUnitMeter).apply { aptId = this@APTFilterBarView.aptId; bind(vm.aptSizeMenuModel) }
        } else {
            APTFilterSizeMenuView(context, isUnitMeter).apply { bind(vm.sizeMenuModel) }
        }
    }

    private fun createPropertyMenu(): APTFilterBaseMenuView<*>? {
        val vm = viewModel ?: return null
        return APTFilterPropertyMenuView(context).apply { bind(vm.propertyMenuModel) }
    }

    private fun showMenu(menu: APTFilterBaseMenuView<*>?) {
        closeCurrentShowingMenu()
        if (menu == null) return
        menu.onConfirmListener = {
            closeCurrentShowingMenu()
            updateLabels()
        }
        currentMenu = menu
        popup = PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener {
                // The identity check stops the dismissal of a replaced popup from clearing a newer
                // menu's fields.
                if (popup === this) {
                    popup = null
                    currentMenu = null
                }
            }
            showAsDropDown(this@APTFilterBarView)
        }
    }

    private fun updateLabels() {
        val vm = viewModel ?: return
        // Only the deal type button's text is refreshed, from the stored filter.
        findViewById<TextView>(R.id.btn_filter_dealtype).text = vm.dealTypeText()
    }
}
