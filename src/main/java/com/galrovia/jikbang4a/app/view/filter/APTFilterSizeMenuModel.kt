/*
 * Backs a fixed size filter menu that lists every range in APTFilter.APT_SIZE_VALUES as a checkbox
 * row. The adapter seeds selectedIndexes from the stored filter through getSelectedIndex and
 * updates it as rows are toggled. It labels rows in square meters or pyong depending on
 * isUnitMeter. setSelectedIndex writes a selection back by reloading and saving the stored filter.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.CompoundButton
import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO
import com.galrovia.jikbang4a.support.Helper

class APTFilterSizeMenuModel: APTFilterBaseMenuModel() {
    fun getSelectedIndex(): ArrayList<Int> {
        val aptFilter = APTFilterDAO.find()
        return aptFilter.selectedSizeIndex
    }

    /**
     * The filter is reloaded before saving so its other fields keep their stored values.
     */
    fun setSelectedIndex(selectedIndex: ArrayList<Int>) {
        val aptFilter = APTFilterDAO.find()
        aptFilter.selectedSizeIndex = selectedIndex
        APTFilterDAO.save(aptFilter)
    }

    inner class APTFilterSizeMenuAdapter(val context: Context?): BaseAdapter() {
        var isUnitMeter: Boolean = true
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * A copy of the stored selection, so toggling rows changes only this list.
         */
        var selectedIndexes: ArrayList<Int> = ArrayList(getSelectedIndex())

        fun isSelectedIndex(index: Int): Boolean { return selectedIndexes.contains(index) }
        /**
         * Adds every range position and redraws; the listener calls it when the selection would
         * otherwise be empty.
         */
        fun checkAll() {
            APTFilter.APT_SIZE_VALUES.forEachIndexed { index, i ->
                selectedIndexes.add(index)
            }
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val cell: View = convertView ?: APTFilterSizeCheckBox(context)
            if (cell is APTFilterSizeCheckBox) {
                // Each cell is a checkbox 45 dp tall, converted to pixels by Helper.pxFromDp.
                cell.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Helper.pxFromDp(45))
                cell.text = getItem(position)
                // The tag is set before isChecked, so a listener left from the cell's previous
                // binding reads the new position and records the state it already has.
                cell.tag = position
                cell.isChecked = isSelectedIndex(position)
                // A new listener is attached on every bind, which replaces the one set by the
                // previous bind.
                cell.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(checkbox: CompoundButton, checked: Boolean) {
                        val index = checkbox.tag
                        if (index is Int) {
                            if (checked) {
                                if (!selectedIndexes.contains(index)) selectedIndexes.add(index)
                            } else {
                                if (selectedIndexes.contains(index)) selectedIndexes.remove(index)
                            }
                            // An empty selection falls back to every size range
                            if (selectedIndexes.isEmpty()) checkAll()
                        }
                    }
                })
            }
            return cell
        }

        override fun getItem(position: Int): String? {
            // Only the label depends on isUnitMeter, and positions stay the same, so the selection
            // holds across a unit switch.
            return if (isUnitMeter) getAptSizeStringMeter(position) else getAptSizeStringPyong(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            // There is one row per size range, whatever data has been loaded.
            return APTFilter.APT_SIZE_VALUES.size
        }

        fun getAptSizeStringMeter(position: Int): String {
            val item = APTFilter.APT_SIZE_VALUES.get(position)
            // With five ranges, for example, position 0 reads "under end" (미만), positions 1 to 3
            // read "start ~ end", and position 4 reads "start or more" (이상).
            return when (position) {
                0 -> "${item.end.meter}${APTFilter.UNIT_SIZE_METER} 미만"
                in 1..APTFilter.APT_SIZE_VALUES.size - 2 -> "${item.start.meter}${APTFilter.UNIT_SIZE_METER} " +
                        "~ ${item.end.meter}${APTFilter.UNIT_SIZE_METER}"
                APTFilter.APT_SIZE_VALUES.size - 1 -> "${item.start.meter}${APTFilter.UNIT_SIZE_METER} 이상"
                else -> ""
            }
        }
        fun getAptSizeStringPyong(position: Int): String {
            val item = APTFilter.APT_SIZE_VALUES.get(position)
            return when (position) {
                // Position 0 uses a fixed 10 instead of the range's start; the middle and last
                // positions both show item.start.pyong with the 대 suffix.
                0 -> "10${APTFilter.UNIT_SIZE_PYONG}대"
                in 1..APTFilter.APT_SIZE_VALUES.size - 2 -> "${item.start.pyong}${APTFilter.UNIT_SIZE_PYONG}대"
                APTFilter.APT_SIZE_VALUES.size - 1 -> "${item.start.pyong}${APTFilter.UNIT_SIZE_PYONG}대"
                else -> ""
            }
        }
    }
}
