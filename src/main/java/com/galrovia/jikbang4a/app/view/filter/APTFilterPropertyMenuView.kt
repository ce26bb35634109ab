/*
 * Shows a property filter menu with two select bars, one for built year and one for population,
 * and registers itself as the listener of both. On bind it gives each bar a fixed title, then
 * fills the item lists and preselected values from the model. The bars' selections are copied back
 * into the model only when confirm is clicked.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.view.APTSelectBarView

class APTFilterPropertyMenuView(context: Context?) : APTFilterBaseMenuView<APTFilterPropertyMenuModel>(context), APTSelectBarView.SelectBarViewListener {
    override fun createViewByResId(): Int {
        return R.layout.apt_filterbar_property_view
    }

    /**
     * Titles and listeners are set even when the model is null. Item lists and selections are
     * filled only from a non-null model, with data assigned before selected on each bar.
     */
    override fun onBindView(view: View, model: APTFilterPropertyMenuModel?) {
        // init UI
        view.findViewById<APTSelectBarView>(R.id.selectbar_built_date).titleView?.setText("준공년도")
        view.findViewById<APTSelectBarView>(R.id.selectbar_built_date).listener = this
        view.findViewById<APTSelectBarView>(R.id.selectbar_population).titleView?.setText("세대수")
        view.findViewById<APTSelectBarView>(R.id.selectbar_population).listener = this

        model?.let {
            view.findViewById<APTSelectBarView>(R.id.selectbar_built_date).data = it.builtDateItems()
            view.findViewById<APTSelectBarView>(R.id.selectbar_population).data = it.builtPoppulationItems()
            view.findViewById<APTSelectBarView>(R.id.selectbar_built_date).selected = it.getSelectedBuiltYear()
            view.findViewById<APTSelectBarView>(R.id.selectbar_population).selected = it.getSelectedPopulation()
        }
    }

    override fun onSelectedBarItem(selectBar: APTSelectBarView, title: String) {

    }

    /**
     * Reads the selections from contentView, not from the view passed in. With a null model
     * nothing is stored, so any choices made in the bars are dropped.
     */
    override fun onConfirmClick(view: View?) {
        model?.let {
            it.setSelectedBuiltYear(contentView.findViewById<APTSelectBarView>(R.id.selectbar_built_date).selected)
            it.setSelectedPopulation(contentView.findViewById<APTSelectBarView>(R.id.selectbar_population).selected)
        }
    }
}
