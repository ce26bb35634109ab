/*
 * Shows an apartment search filter screen with two range seek bars and three single-choice select
 * widgets, all driven by one filter view model. In onCreate, makeViewTypes tags each widget with
 * its index in the filter-type list. Assigning the view model then binds every widget by that tag,
 * and the seek bars and select views are filled from the model using the same tag. User edits come
 * back through the listener callbacks into updateFilterItem, which updates the model and reapplies
 * the new state to the matching widget. The search button saves the filter and returns RESULT_OK.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ZBFilterBuiltYear
import com.galrovia.jikbang4a.app.enums.ZBFilterHouseHolds
import com.galrovia.jikbang4a.app.enums.ZBFilterNeighborRating
import com.galrovia.jikbang4a.app.enums.ZBFilterPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterSize
import com.galrovia.jikbang4a.app.models.apt.APTFilterItem
import com.galrovia.jikbang4a.app.ui.apt.activities.viewmodels.AptFilterDataSource
import com.galrovia.jikbang4a.app.ui.common.activities.viewmodels.ZBFilterBaseViewModel
import com.galrovia.jikbang4a.app.ui.common.views.CommonSelectDialog
import com.galrovia.jikbang4a.app.ui.common.views.filter.ZBFilterBaseWidget
import com.galrovia.jikbang4a.app.ui.common.views.filter.ZBFilterSeekBarView
import com.galrovia.jikbang4a.app.ui.common.views.filter.ZBFilterSelectView
import com.galrovia.jikbang4a.support.AppUtils
import com.altatec.analytics.AltatecAnalytics

class ZBFilterAPTActivity: BaseActivity(), ZBFilterSeekBarView.OnRangeChangeListener, ZBFilterSelectView.ItemSelectListener {
    var viewModel: ZBFilterBaseViewModel<*>? = null
        set(value) {
            field = value
            bindWidgets(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zb_filter_apt)
        applyStatusBarColor(R.color.orange5)

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar?.setTitle(R.string.txt_filter)
        toolbar?.inflateMenu(R.menu.filter_screen_menu)
        toolbar?.setNavigationOnClickListener {
            finish()
            AppUtils.applyCloseTransition(this)
        }
        toolbar?.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.all_clear) {
                // After clearAll, bindWidgets runs with isDataReset true, so each widget first
                // receives its cleared state and then reset.
                viewModel?.clearAll()
                bindWidgets(viewModel, true)
            }
            // Returning false reports the menu click as not consumed.
            false
        }

        // makeViewTypes runs as the constructor argument, so the tags 0 to 4 are in place before
        // the setter's bindWidgets looks widgets up by tag.
        viewModel = AptFilterDataSource(this, makeViewTypes())

        findViewById<LinearLayout>(R.id.moreOptionButton).setOnClickListener {
            AltatecAnalytics.sendScreenClickEvent(this, "검색조건 더보기")
            // The button's tag holds the state to switch to next, written by
            // setMoreOptionsVisible. The first call happens inside bindWidgets during the view
            // model assignment, so the cast finds a Boolean before any click.
            val isMoreOptions = findViewById<LinearLayout>(R.id.moreOptionButton).tag as Boolean
            setMoreOptionsVisible(isMoreOptions)
        }

        findViewById<Button>(R.id.completeSearchButton).setOnClickListener {
            viewModel?.let {
                it.saveFilter()
                // The launching intent is returned unchanged as the result data.
                setResult(Activity.RESULT_OK, intent)
                AltatecAnalytics.sendScreenClickEvent(this, "검색하기")
                finish()
            }
        }

        // These calls read filter data through viewModel, so they must come after it is assigned;
        // with a null view model, initSeekBar's !! throws.
        initSeekBar(findViewById(R.id.priceSeekBar))
        initSeekBar(findViewById(R.id.sizeSeekBar))
        initSelectView(findViewById(R.id.builtYearSelectView))
        initSelectView(findViewById(R.id.houseHoldsSelectView))
        initSelectView(findViewById(R.id.neighborRatingSelectView))
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, _, _, _ ->
            viewModel?.let {
                // On every scroll, the widget at each index from 0 to viewTypes.size - 1 is looked
                // up by tag and asked to refresh its position; missing widgets are skipped through
                // ?.
                val widgets = (0..it.viewTypes.size - 1).map { i ->
                    findViewById<LinearLayout>(R.id.rootViewContainer)?.findViewWithTag<ZBFilterBaseWidget>(i)
                }
                widgets.map {
                    it?.refreshPosition()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The close transition is applied after the default back handling finishes the activity.
        AppUtils.applyCloseTransition(this)
    }

    private fun makeViewTypes(): ArrayList<Class<*>> {
        val classList = arrayListOf<Class<*>>(
                ZBFilterPrice::class.java,
                ZBFilterSize::class.java,
                ZBFilterBuiltYear::class.java,
                ZBFilterHouseHolds::class.java,
                ZBFilterNeighborRating::class.java
        )

        // Each widget is tagged with the index of its filter type in the list above
        findViewById<ZBFilterSeekBarView>(R.id.priceSeekBar).tag = 0
        // The tags must follow the class list order; bindWidgets relies on index 0 being the price
        // widget.
        findViewById<ZBFilterSeekBarView>(R.id.sizeSeekBar).tag = 1
        findViewById<ZBFilterSelectView>(R.id.builtYearSelectView).tag = 2
        findViewById<ZBFilterSelectView>(R.id.houseHoldsSelectView).tag = 3
        findViewById<ZBFilterSelectView>(R.id.neighborRatingSelectView).tag = 4

        return classList
    }

    private fun bindWidgets(viewModel: ZBFilterBaseViewModel<*>?, isDataReset: Boolean = false) {
        viewModel?.let { viewModel ->
            (0..viewModel.viewTypes.size - 1).forEach {
                val widget = findViewById<LinearLayout>(R.id.rootViewContainer)?.findViewWithTag<ZBFilterBaseWidget>(it)
                val model = viewModel.getWidgetState(it)
                // Only the widget at index 0 gets its title replaced, and only when the item is an
                // APTFilterItem with a RENT deal type; the state is applied to it afterwards.
                if (it == 0 && viewModel.filterItem is APTFilterItem) {
                    val item = viewModel.filterItem as APTFilterItem
                    if (item.dealType == DealType.RENT && widget != null) {
                        widget.setTitle(getString(R.string.txt_filter_rent_title))
                    }
                }

                widget?.applyState(model.primary, model.secondary)

                if (isDataReset) {
                    widget?.reset()
                }
            }

            // The expanded or collapsed section follows the model's isMoreOptions each time the
            // widgets are bound.
            setMoreOptionsVisible(viewModel.isMoreOptions)
        }
    }

    /**
     * Only Int tags are acted on. Seek bar changes leave value as "", and selections leave begin
     * and end at 0; the model receives all three fields either way.
     */
    fun updateFilterItem(begin: Int = 0, end: Int = 0, value: String = "", tag: Any?) {
        if (tag is Int) {
            viewModel?.let { viewModel ->
                viewModel.updateItem(ZBFilterBaseViewModel.FilterItemUpdate(tag, value, begin, end))
                val widget = findViewById<LinearLayout>(R.id.rootViewContainer).findViewWithTag<ZBFilterBaseWidget>(tag)
                val model = viewModel.getWidgetState(tag)
                widget?.applyState(model.primary, model.secondary)
            }
        }
    }

    fun setMoreOptionsVisible(isMoreOptions: Boolean) {
        if (isMoreOptions) {
            findViewById<LinearLayout>(R.id.moreOptionContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.moreOptionButton).isSelected = true
        }
        else {
            findViewById<LinearLayout>(R.id.moreOptionContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.moreOptionButton).isSelected = false
        }
        // The tag stores the opposite of the state just shown. For example, after showing the
        // section the tag is false, so the next click hides it.
        findViewById<LinearLayout>(R.id.moreOptionButton).tag = !isMoreOptions
    }

    fun initSeekBar(v: ZBFilterSeekBarView) {
        val tag = v.tag as Int
        val model = viewModel?.getFilterData(tag)!!
        // A null rangeItems list gives a slider count of 0.
        val sliderCount = model.rangeItems?.size?: 0
        val range = model.value as ZBFilterSeekBarView.RangeData
        val seekBarDataSource = ZBFilterSeekBarView.SeekBarDataSource(sliderCount, range, tag)
        v.dataSource = seekBarDataSource
        v.onRangeChangeListener = this
    }

    fun initSelectView(v: ZBFilterSelectView, dialogType: CommonSelectDialog.DialogType = CommonSelectDialog.DialogType.SINGLE) {
        val tag = v.tag as Int
        val model = viewModel?.getFilterData(tag)
        // A null selectItems list, or a null view model, throws a NullPointerException here.
        val items = model?.selectItems!!
        // The initial selection is the string form of the model's current value, as a one-item
        // list.
        val initialItem = arrayListOf(model.value.toString())
        val dataSource = ZBFilterSelectView.SelectDataSource(items, initialItem, tag, dialogType)
        v.dataSource = dataSource
        v.itemSelectListener = this
        v.fragmentManager = fragmentManager
    }

    override fun onSelectedItem(items: MutableList<String>, tag: Any?) {
        // Only the first selected item is forwarded, and an empty selection changes nothing.
        if (!items.isEmpty()) {
            updateFilterItem(0, 0, items[0], tag)
        }
    }
    override fun onChangedThumb(tag: Any?, begin: Int, end: Int) {
        // The seek bar's begin and end pass straight through, with value left at its default.
        updateFilterItem(begin, end, tag = tag)
    }
}
