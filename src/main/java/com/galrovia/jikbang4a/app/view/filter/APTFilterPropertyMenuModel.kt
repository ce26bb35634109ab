/*
 * Reads and saves the built-year and population selections on the stored filter, and builds their
 * option label arrays from APTFilter's pair tables.
 */
package com.galrovia.jikbang4a.app.view.filter

import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO

class APTFilterPropertyMenuModel : APTFilterBaseMenuModel() {
    fun getSelectedBuiltYear(): Int = APTFilterDAO.find().builtYear

    /**
     * Each setter does a fresh find, edit and save, so the value persists right away.
     */
    fun setSelectedBuiltYear(selected: Int) {
        val filter = APTFilterDAO.find()
        filter.builtYear = selected

        APTFilterDAO.save(filter)
    }

    fun getSelectedPopulation(): Int = APTFilterDAO.find().population

    fun setSelectedPopulation(selected: Int) {
        val filter = APTFilterDAO.find()
        filter.population = selected

        APTFilterDAO.save(filter)
    }

    /**
     * Takes the first element of each pair as its label. The array is copied with one more element
     * on each pass.
     */
    fun builtDateItems() : Array<String> {
        var resultArray = arrayOf<String>()
        for(item in APTFilter.APT_BUILT_YEAR_VALUES) {
            resultArray = resultArray + item.first
        }

        return resultArray
    }

    fun builtPoppulationItems() : Array<String> {
        var resultArray = arrayOf<String>()
        for(item in APTFilter.APT_POPULATION_VALUES) {
            resultArray = resultArray + item.first
        }

        return resultArray
    }
}
