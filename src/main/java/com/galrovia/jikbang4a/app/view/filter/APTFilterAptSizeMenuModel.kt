/*
 * Backs the apartment size filter menu with per-complex area data. loadAPTAreas fetches one
 * apartment's area list from the API on a new thread, puts each area into the size ranges of
 * APTFilter.APT_SIZE_VALUES and delivers the map on the main thread, where a caller can hand it to
 * the adapter's data. The adapter shows one cell per range, sorted by starting meter value. It
 * keeps checked positions in selectedIndexes, seeded from the stored filter. The get, set and save
 * methods each load the stored APTFilter through APTFilterDAO, and the setters save it back.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import com.galrovia.jikbang4a.app.MainApplication
import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.app.models.ApisFactory
import com.galrovia.jikbang4a.realm.APTFilterDAO
import com.galrovia.jikbang4a.support.Settings
import com.altatec.apis.ZigbangapiClient
import com.altatec.apis.model.PropAptsIdAreasSizeResultItem
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.observable
import rx.schedulers.Schedulers

class APTFilterAptSizeMenuModel: APTFilterBaseMenuModel() {
    fun getSelectedIndex(): ArrayList<Int> {
        val aptFilter = APTFilterDAO.find()
        return aptFilter.selectedSizeIndex
    }

    /**
     * The filter is read again before the change so its other fields are saved back with their
     * stored values.
     */
    fun setSelectedIndex(selectedIndex: ArrayList<Int>) {
        val aptFilter = APTFilterDAO.find()
        aptFilter.selectedSizeIndex = selectedIndex
        APTFilterDAO.save(aptFilter)
    }

    fun saveSelectedItems(selectedItems: ArrayList<String>) {
        val aptFilter = APTFilterDAO.find()
        aptFilter.selectedSizeItemsList = selectedItems
        APTFilterDAO.save(aptFilter)
    }

    /**
     * The observable is cold, so the request runs only on subscribe, on a fresh thread, and the
     * map or any exception arrives on the Android main thread.
     */
    fun loadAPTAreas(aptId: Int): Observable<Map<APTFilter.APTFilterSizeRange, List<PropAptsIdAreasSizeResultItem>?>> {
        return observable<Map<APTFilter.APTFilterSizeRange, List<PropAptsIdAreasSizeResultItem>?>> { subscriber ->
            try {
                // Settings supplies the device uuid and user token that are sent with the request.
                val setting = Settings(MainApplication.getMainApplicationContext())
                val apis = ApisFactory().build(ZigbangapiClient::class.java)
                val results = apis.propertyApartmentsApartmentIdAreasSizeV1Get(
                        aptId.toString(),
                        setting.uuid(),
                        setting.userToken,
                        "android")
                // Ranges are added only while items are looped, so a null or empty result gives an
                // empty map and the adapter shows no rows.
                val resultMap: HashMap<APTFilter.APTFilterSizeRange, ArrayList<PropAptsIdAreasSizeResultItem>> = HashMap()

                // Group each area into every size range that contains its digits-only m2 value
                results?.map { item ->
                    val value = item.grossAreaName.m2.filter { it.isDigit() }.toInt()
                    // For example, an m2 of "84" gives 84, and the item goes into each range whose
                    // range contains 84. An m2 with no digits makes toInt throw into the catch
                    // below.
                    APTFilter.APT_SIZE_VALUES.map {
                        if (resultMap.get(it) == null) resultMap.put(it, ArrayList())
                        if (it.range.contains(value)) resultMap.get(it)?.add(item)
                    }
                }

                subscriber.onNext(resultMap)
                subscriber.onCompleted()
            } catch (ex: Exception) {
                // Request and parse failures end the stream through onError instead of escaping
                // the worker thread.
                subscriber.onError(ex)
            }
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    inner class APTFilterAptSizeMenuAdapter(val context: Context?): BaseAdapter() {
        /**
         * Assigning data redraws the list, and so does assigning isUnitMeter.
         */
        var data: Map<APTFilter.APTFilterSizeRange, List<PropAptsIdAreasSizeResultItem>?>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var isUnitMeter: Boolean = true
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Checked positions, copied from the stored selection when the adapter is created; toggles
         * change only this copy.
         */
        var selectedIndexes: ArrayList<Int> = ArrayList(getSelectedIndex())

        fun isSelectedIndex(index: Int): Boolean { return selectedIndexes.contains(index) }
        /**
         * Adds every range position to the selection and redraws, so all rows show checked.
         */
        fun checkAll() {
            APTFilter.APT_SIZE_VALUES.forEachIndexed { index, i ->
                selectedIndexes.add(index)
            }
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long { return position.toLong() }
        override fun getCount(): Int { return data?.size ?: 0 }

        /**
         * The keys are sorted by start.meter on each call, so a position maps to the same range
         * whatever the HashMap order; returns null while data is unset.
         */
        override fun getItem(position: Int): Pair<APTFilter.APTFilterSizeRange, List<PropAptsIdAreasSizeResultItem>?>? {
            return data?.let { map ->
                val sortedKeys = map.keys.toList().sortedBy { it.start.meter }
                val key = sortedKeys.get(position)
                Pair(key, map.get(key))
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A reused cell keeps the one listener attached in createCell, and only bindCell
            // changes per position.
            val cell: View = convertView ?: createCell()
            bindCell(position, cell)
            return cell
        }

        fun createCell(): View {
            val cell = APTFilterSizeItemLayout(context)
            cell.checkbox.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(checkbox: CompoundButton, checked: Boolean) {
                    // The tag is the row position set in bindCell; without an Int tag, only the
                    // empty-selection check below runs.
                    val index = checkbox.tag as? Int
                    if (index != null) {
                        if (checked) {
                            if (!selectedIndexes.contains(index)) selectedIndexes.add(index)
                            // selectAll runs on a check only while isCheckClickFromUserInteraction
                            // is true; every callback sets the flag back to true at its end.
                            if (cell.isCheckClickFromUserInteraction) cell.selectAll()
                        } else {
                            if (selectedIndexes.contains(index)) selectedIndexes.remove(index)
                            cell.deselectAll()
                        }
                    }
                    // Unchecking the last row selects every range again, so the selection is not
                    // left empty.
                    if (selectedIndexes.isEmpty()) checkAll()
                    cell.isCheckClickFromUserInteraction = true
                }
            })
            return cell
        }

        fun bindCell(position: Int, view: View) {
            val cell = view as APTFilterSizeItemLayout
            val item = getItem(position)
            item?.let {
                // A null list counts as not empty and leaves the checkbox enabled; only an empty
                // list disables it.
                val isEmptyData = it.second?.isEmpty() ?: false
                cell.sizeResults = it
                cell.isUnitMeter = isUnitMeter
                // The tag is set before isChecked so the listener fired by that change reads this
                // position.
                cell.checkbox.tag = position
                cell.checkbox.isEnabled = !isEmptyData
                val isSelected = isSelectedIndex(position)
                // When isChecked will not change, no callback fires, so the cell's select state is
                // applied here; otherwise the listener applies it.
                if (isSelected == cell.checkbox.isChecked) {
                    if (isSelected) cell.selectAll() else cell.deselectAll()
                }
                cell.checkbox.isChecked = isSelected
            }
        }
    }
}
