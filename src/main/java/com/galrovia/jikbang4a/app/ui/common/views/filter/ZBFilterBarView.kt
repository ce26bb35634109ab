/*
 * A filter bar view that fills its layout into itself, reads a service type from XML attributes to
 * show or hide its drop-down, and copies a view model's texts onto a drop-down label, a status
 * label and a settings button. Setting viewModel fills those texts at once. While the view is
 * attached to a window, two repository listeners refresh them when settings or filter items
 * change. Tapping the drop-down opens a single-choice dialog whose answer returns through
 * onComplete to the view model, and both filter controls start the view model's filter activity.
 */
package com.galrovia.jikbang4a.app.ui.common.views.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ResourceTables.Styleables
import com.galrovia.jikbang4a.ResourceTables.ViewIds
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.app.ui.common.views.CommonSelectDialog
import com.galrovia.jikbang4a.app.ui.common.views.filter.models.ZBFilterBarBaseViewModel
import com.galrovia.jikbang4a.realm.queries.RealmRepository
import com.galrovia.jikbang4a.realm.ZzimQueries
import com.galrovia.jikbang4a.realm.`object`.ROAPTFilterItem
import com.galrovia.jikbang4a.realm.`object`.ROSettingOfService
import com.galrovia.jikbang4a.support.AppUtils
import com.altatec.analytics.AltatecAnalytics

class ZBFilterBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), CommonSelectDialog.OnCompleteListener {
    var view: View
    var activity: Activity? = null

    var viewModel: ZBFilterBarBaseViewModel<*>? = null
        set(value) {
            field = value

            // A null model clears the reference but leaves the previous texts on screen.
            if (value == null) return

            view.findViewById<TextView>(ViewIds.dropDownTextView).text = value.dropDownText()
            view.findViewById<TextView>(ViewIds.filterStatusTextView).text = value.filterStatusText()
            view.findViewById<Button>(ViewIds.filterSettingButton).text = value.filterSettingButtonText()
        }

    init {
        // Inflating with a non-null root attaches the layout to this view and returns that root,
        // so view is this frame layout and every id lookup searches its children.
        view = LayoutInflater.from(context).inflate(R.layout.view_zb_filterbar, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                Styleables.ZBFilterBarView
            )

            // index 1: service type name, index 0: drop-down flag (read but unused)
            val serviceName = a.getString(1) ?: ServiceType.ROOM.name
            a.getBoolean(0, true)

            a.recycle()

            // A missing attribute falls back to ROOM, which hides the drop-down and divider; a
            // name matching no ServiceType constant makes valueOf throw. Without attrs the
            // layout's own visibility stays.
            updateDropDownLayout(ServiceType.valueOf(serviceName))
        }

        view.findViewById<LinearLayout>(ViewIds.dropDownManageButton).setOnClickListener {
            AltatecAnalytics.sendScreenClickEvent(activity, "거래유형")
            onAttachedSelectDialog()
        }

        view.findViewById<LinearLayout>(ViewIds.filterManageButton).setOnClickListener {
            // Both filter controls open the same activity class from the view model, then pass
            // this view to AppUtils.afterStartActivity.
            context.startActivity(Intent(context, viewModel?.filterActivityClass()))
            AppUtils.afterStartActivity(this)
        }

        view.findViewById<Button>(ViewIds.filterSettingButton).setOnClickListener {
            AltatecAnalytics.sendScreenClickEvent(activity, "필터")
            context.startActivity(Intent(context, viewModel?.filterActivityClass()))
            AppUtils.afterStartActivity(this)
        }
    }

    //#region CommonSelectDialog.OnCompleteListener
    override fun onComplete(selectItems: List<String>, menuType: Any?) {
        // An empty selection, or a menu type that is not a ServiceType, is ignored; otherwise only
        // the first item is forwarded, matching the dialog's single-choice mode.
        if (selectItems.isNotEmpty() && menuType is ServiceType) {
            viewModel?.selectDropDownItem(selectItems[0])
        }
    }
    //#endregion

    val settingChangedListener: (ROSettingOfService) -> Unit = {
        viewModel?.let { vm ->
            view.findViewById<TextView>(ViewIds.dropDownTextView).text = vm.dropDownText()
            view.findViewById<TextView>(ViewIds.filterStatusTextView).text = vm.filterStatusText()
            view.findViewById<Button>(ViewIds.filterSettingButton).text = vm.filterSettingButtonText()
        }
    }

    /**
     * This refreshes the model's filter before reading texts, so status and button reflect the new
     * item; unlike the settings listener it leaves the drop-down label alone.
     */
    val filterChangedListener: (ROAPTFilterItem) -> Unit = {
        viewModel?.let { vm ->
            vm.refreshFilter()
            view.findViewById<TextView>(ViewIds.filterStatusTextView).text = vm.filterStatusText()
            view.findViewById<Button>(ViewIds.filterSettingButton).text = vm.filterSettingButtonText()
        }
    }

    //#region UI
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both listeners are fields, so the same instances are passed to add here and to remove on
        // detach.
        RealmRepository.addListener(settingChangedListener)
        ZzimQueries.addListener(filterChangedListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RealmRepository.removeListener(settingChangedListener)
        ZzimQueries.removeListener(filterChangedListener)
    }

    private fun updateDropDownLayout(serviceType: ServiceType) {
        // APT shows the drop-down, ROOM hides it and the divider, and every other type keeps the
        // layout defaults.
        when (serviceType) {
            ServiceType.APT -> {
                view.findViewById<LinearLayout>(ViewIds.dropDownManageButton).visibility = VISIBLE
            }

            ServiceType.ROOM -> {
                view.findViewById<LinearLayout>(ViewIds.dropDownManageButton).visibility = GONE
                view.findViewById<View>(ViewIds.dividerView).visibility = GONE
            }

            else -> {}
        }
    }

    fun onAttachedSelectDialog() {
        val title = context.getString(R.string.txt_apt_item_list_deal_dialog_title)
        val dlg = CommonSelectDialog.CommonSelectDialogFactory.newInstance(title, null, CommonSelectDialog.DialogType.SINGLE)
        dlg.setItems(viewModel?.dropDownItems())

        val selected = dlg.getSelectedItems()
        // The current choice is added to the dialog's selected list so it shows as preselected;
        // the !! throws if viewModel or its selected item is null.
        selected.add(viewModel?.selectedDropDownItem()!!)

        dlg.setMenuType(viewModel?.dropDownMenuType())
        dlg.setOnCompleteListener(this)
        dlg.show(activity?.fragmentManager, "dropDown")

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The drop-down button is not toggled here, so it stays tappable while the bar is
        // disabled.
        view.findViewById<LinearLayout>(ViewIds.filterManageButton).isEnabled = enabled
        view.findViewById<TextView>(ViewIds.filterStatusTextView).isEnabled = enabled
        view.findViewById<Button>(ViewIds.filterSettingButton).isEnabled = enabled
    }
    //#endregion
}
