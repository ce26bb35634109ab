/*
 * Shows apartment size choices in a filter menu, loads the area data for aptId asynchronously and,
 * on confirm, passes the selected indexes and area names back to the model. Binding builds an
 * adapter from the model, gives it the current unit and starts the load. A unit change is stored
 * and pushed to that adapter. Detaching the view cancels any load still running.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.widget.ListView

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Helper

import org.jetbrains.anko.bottomPadding

import rx.Subscription

class APTFilterAptSizeMenuView @JvmOverloads constructor(context: Context?,
                                                       isUnitMeter: Boolean)
  : APTFilterBaseMenuView<APTFilterAptSizeMenuModel>(context), APTFilterBaseMenuView.UnitChangable {

  var isUnitMeter: Boolean = isUnitMeter
  private var adapter: APTFilterAptSizeMenuModel.APTFilterAptSizeMenuAdapter? = null;
  private var subscription: Subscription? = null

  override fun createViewByResId(): Int {
    return R.layout.apt_filterbar_size_view
  }
  override fun onBindView(view: View, model: APTFilterAptSizeMenuModel?) {
    if(model != null) {
      adapter = model.APTFilterAptSizeMenuAdapter(getContext())
      adapter?.isUnitMeter = isUnitMeter
      var listView = view.findViewById<ListView>(R.id.sizeList)
      listView.bottomPadding = Helper.pxFromDp(0)
      listView.adapter = adapter

      // Cancel any earlier load first, so that a late result from a previous bind cannot overwrite
      // this adapter's data.
      subscription?.unsubscribe()
      subscription = model.loadAPTAreas(aptId).subscribe(
          {data -> adapter?.data = data},
          { it.printStackTrace() })
    }
  }

  /**
   * Stops a pending load from setting data on an adapter whose view has left the window.
   */
  override fun onDetachedFromWindow() {
    subscription?.unsubscribe()
    super.onDetachedFromWindow()
  }

  override fun onUnitChanged(isUnitMeter: Boolean) {
    this.isUnitMeter = isUnitMeter
    adapter?.isUnitMeter = isUnitMeter
  }

  override fun onConfirmClick(view: View?) {
    adapter?.also { adapter ->
      model?.setSelectedIndex(adapter.selectedIndexes)

      val selectedAreas : MutableList<String> = mutableListOf()
      val listView = findViewById<ListView>(R.id.sizeList)
      // A row's child index is its position minus firstVisiblePosition: with row 3 at the top,
      // position 5 is child 2. Positions off screen give a child index out of range, getChildAt
      // returns null, and the adapter builds the row afresh.
      val touchViews = (0 until adapter.count).map {
        (listView?.getChildAt(it - listView.firstVisiblePosition) ?: adapter.getView(it, null, listView)) as? APTFilterSizeItemLayout
      }

      // Rows on screen are read as shown; rows scrolled off are built again from the selected
      // indexes. Rows that are not item layouts give null and are skipped.
      touchViews.forEach { touchView ->
        touchView?.also {  view ->
          selectedAreas.addAll(view.selectedItems().map { it.areaName }.toMutableList())
        }
      }
      // The collected names are copied into an ArrayList for the model.
      this.model?.saveSelectedItems(ArrayList(selectedAreas))
    }
  }

}
