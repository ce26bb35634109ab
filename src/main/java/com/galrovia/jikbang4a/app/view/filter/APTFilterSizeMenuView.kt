/*
 * Shows size choices in a filter menu from an adapter that the model supplies, with no
 * asynchronous loading. Confirming only writes the adapter's selected indexes back to the model,
 * and unit changes go to both this view and its adapter.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.widget.ListView

import com.galrovia.jikbang4a.R

class APTFilterSizeMenuView @JvmOverloads constructor(context: Context?,
                                        isUnitMeter: Boolean)
  : APTFilterBaseMenuView<APTFilterSizeMenuModel>(context), APTFilterBaseMenuView.UnitChangable {

  var isUnitMeter: Boolean = isUnitMeter
  private var adapter: APTFilterSizeMenuModel.APTFilterSizeMenuAdapter? = null;

  override fun createViewByResId(): Int {
    return R.layout.apt_filterbar_size_view
  }
  /**
   * A null model leaves any earlier adapter in place.
   */
  override fun onBindView(view: View, model: APTFilterSizeMenuModel?) {
    if(model != null) {
      adapter = model.APTFilterSizeMenuAdapter(context);
      adapter?.isUnitMeter = isUnitMeter
      view.findViewById<ListView>(R.id.sizeList).adapter = adapter
    }
  }

  /**
   * A change that arrives before binding is still kept in isUnitMeter and applied when the adapter
   * is created.
   */
  override fun onUnitChanged(isUnitMeter: Boolean) {
    this.isUnitMeter = isUnitMeter
    adapter?.isUnitMeter = isUnitMeter
  }

  override fun onConfirmClick(view: View?) {
    adapter?.also { adapter ->
      model?.setSelectedIndex(adapter.selectedIndexes)
    }
  }

}
