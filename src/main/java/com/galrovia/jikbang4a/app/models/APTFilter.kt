package com.galrovia.jikbang4a.app.models

import com.galrovia.jikbang4a.realm.APTFilterDAO
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The apartment search filter: deal type, price ranges as indexes into the price tables, the
 * selected size ranges and area names, and the built year and household indexes. A new filter
 * filters nothing: every range spans its whole table and every size range is selected.
 */
class APTFilter() {

    /** SALES must stay first: the store keeps the ordinal and reads 0 back as SALES. */
    enum class DealType {
        SALES, RENT
    }

    /** A size band, from start (inclusive) to end (exclusive), in square meters and pyong. */
    data class APTFilterSizeRange(val start: APTFilterSize, val end: APTFilterSize) {
        val range: IntRange
            get() = start.meter until end.meter
    }

    var dealType: DealType = DealType.SALES
    var salePriceLeft: Int = 0
    var salePriceRight: Int = APT_SALE_PRICE_VALUES.size - 1
    var rentDepositLeft: Int = 0
    var rentDepositRight: Int = APT_RENT_DEPOSIT_PRICE_VALUES.size - 1
    var monthlyFeeLeft: Int = 0
    var monthlyFeeRight: Int = APT_RENT_MONTHLY_FEE_VALUES.size - 1
    /** Indexes into APT_SIZE_VALUES; the list itself is handed out, not a copy. */
    var selectedSizeIndex: ArrayList<Int> = allSizeIndexes()
    /** Selected area names, comma-joined; empty when none is chosen. */
    var selectedSizeItems: String = ""
    /** Index into APT_BUILT_YEAR_VALUES. */
    var builtYear: Int = 0
    /** Index into APT_POPULATION_VALUES. */
    var population: Int = 0

    constructor(dealType: DealType) : this() {
        this.dealType = dealType
    }

    /**
     * Reads the stored, comma-joined form of the size indexes. An empty or missing value selects
     * every size range, as an empty selection does.
     */
    fun setSelectedSizeIndex(value: String?) {
        val indexes = ArrayList<Int>()
        value?.split(",")?.forEach { part ->
            part.trim().toIntOrNull()?.let { if (it in APT_SIZE_VALUES.indices && !indexes.contains(it)) indexes.add(it) }
        }
        selectedSizeIndex = if (indexes.isEmpty()) allSizeIndexes() else indexes
    }

    /** The stored form of selectedSizeIndex, read back by setSelectedSizeIndex(String). */
    fun getSelectedSizeIndexString(): String = selectedSizeIndex.joinToString(",")

    /** The selected area names, or null when none is chosen. */
    var selectedSizeItemsList: ArrayList<String>?
        get() = if (selectedSizeItems.isEmpty()) null else ArrayList(selectedSizeItems.split(","))
        set(value) {
            selectedSizeItems = value?.joinToString(",") ?: ""
        }

    val dealTypeString: String
        get() = if (dealType == DealType.SALES) "매매" else "전월세"

    fun isFilteredSalePrice(): Boolean = salePriceLeft != 0 || salePriceRight != APT_SALE_PRICE_VALUES.size - 1

    fun isFilteredRentDeposit(): Boolean = rentDepositLeft != 0 || rentDepositRight != APT_RENT_DEPOSIT_PRICE_VALUES.size - 1

    fun isFilteredMonthlyFee(): Boolean = monthlyFeeLeft != 0 || monthlyFeeRight != APT_RENT_MONTHLY_FEE_VALUES.size - 1

    fun isFilteredSize(): Boolean = selectedSizeIndex.isNotEmpty() && selectedSizeIndex.size < APT_SIZE_VALUES.size

    /** Whether any condition of the current deal type narrows the search. */
    fun hasFilter(): Boolean {
        val price = if (dealType == DealType.SALES) isFilteredSalePrice() else isFilteredRentDeposit() || isFilteredMonthlyFee()
        return price || isFilteredSize() || builtYear != 0 || population != 0
    }

    /**
     * The filter as the server's q parameter: a JSON object with sales_type ("sales" or "rent")
     * and only the conditions that narrow the search. Prices are in 만원 (price_s/e for sales,
     * deposit_s/e and rent_s/e for rent; an open upper end is left out), size is a list of
     * [from, to) square meter ranges (0 for an open end), built_year the most years since
     * completion and households the fewest households.
     */
    val q: String
        get() = toQuery().toString()

    /** q plus the selected area names (area_names) for an apartment's listing. */
    val qForAPTItemList: String
        get() {
            val query = toQuery()
            selectedSizeItemsList?.let { names ->
                val array = JsonArray()
                names.forEach { array.add(it) }
                query.add("area_names", array)
            }
            return query.toString()
        }

    private fun toQuery(): JsonObject {
        val query = JsonObject()
        if (dealType == DealType.SALES) {
            query.addProperty("sales_type", "sales")
            if (isFilteredSalePrice()) addRange(query, "price", APT_SALE_PRICE_VALUES, salePriceLeft, salePriceRight, 10000.0)
        } else {
            query.addProperty("sales_type", "rent")
            if (isFilteredRentDeposit()) addRange(query, "deposit", APT_RENT_DEPOSIT_PRICE_VALUES, rentDepositLeft, rentDepositRight, 10000.0)
            if (isFilteredMonthlyFee()) addRange(query, "rent", APT_RENT_MONTHLY_FEE_VALUES, monthlyFeeLeft, monthlyFeeRight, 1.0)
        }
        if (isFilteredSize()) {
            val sizes = JsonArray()
            selectedSizeIndex.sorted().forEach { index ->
                val range = APT_SIZE_VALUES[index]
                val bounds = JsonArray()
                bounds.add(range.start.meter)
                bounds.add(if (range.end.meter == Int.MAX_VALUE) 0 else range.end.meter)
                sizes.add(bounds)
            }
            query.add("size", sizes)
        }
        if (builtYear != 0) query.addProperty("built_year", APT_BUILT_YEAR_VALUES[builtYear].second)
        if (population != 0) query.addProperty("households", APT_POPULATION_VALUES[population].second)
        return query
    }

    private fun addRange(query: JsonObject, name: String, table: Map<Int, String>, left: Int, right: Int, unit: Double) {
        query.addProperty(name + "_s", ((table[left]?.toDoubleOrNull() ?: 0.0) * unit).toLong())
        if (right != table.size - 1) {
            table[right]?.toDoubleOrNull()?.let { query.addProperty(name + "_e", (it * unit).toLong()) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is APTFilter) return false
        return dealType == other.dealType &&
                salePriceLeft == other.salePriceLeft && salePriceRight == other.salePriceRight &&
                rentDepositLeft == other.rentDepositLeft && rentDepositRight == other.rentDepositRight &&
                monthlyFeeLeft == other.monthlyFeeLeft && monthlyFeeRight == other.monthlyFeeRight &&
                selectedSizeIndex.sorted() == other.selectedSizeIndex.sorted() &&
                selectedSizeItems == other.selectedSizeItems &&
                builtYear == other.builtYear && population == other.population
    }

    override fun hashCode(): Int {
        var result = dealType.hashCode()
        result = 31 * result + salePriceLeft
        result = 31 * result + salePriceRight
        result = 31 * result + rentDepositLeft
        result = 31 * result + rentDepositRight
        result = 31 * result + monthlyFeeLeft
        result = 31 * result + monthlyFeeRight
        result = 31 * result + selectedSizeIndex.sorted().hashCode()
        result = 31 * result + selectedSizeItems.hashCode()
        result = 31 * result + builtYear
        result = 31 * result + population
        return result
    }

    companion object {
        val UNIT_PRICE_UK = "억"
        val UNIT_PRICE_MAN = "만"
        val UNIT_SIZE_METER = "㎡"
        val UNIT_SIZE_PYONG = "평"

        /** Sale prices in 억 by index; the last entry is the open upper end. */
        val APT_SALE_PRICE_VALUES: Map<Int, String> = table("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "12", "14", "16", "20", "제한 없음")

        /** Deposits in 억 by index; the last entry is the open upper end. */
        val APT_RENT_DEPOSIT_PRICE_VALUES: Map<Int, String> = table("0", "0.5", "1", "1.5", "2", "2.5", "3", "3.5",
                "4", "5", "6", "7", "8", "9", "10", "제한 없음")

        /** Monthly fees in 만 by index; the last entry is the open upper end. */
        val APT_RENT_MONTHLY_FEE_VALUES: Map<Int, String> = table("0", "10", "20", "30", "40", "50", "60", "70",
                "80", "90", "100", "150", "200", "300", "제한 없음")

        /** Size bands by supply area: under 66㎡ (10평대), then 10 pyong apart, 50평대 open-ended. */
        val APT_SIZE_VALUES: Array<APTFilterSizeRange> = arrayOf(
                APTFilterSizeRange(APTFilterSize(0, 0), APTFilterSize(66, 20)),
                APTFilterSizeRange(APTFilterSize(66, 20), APTFilterSize(99, 30)),
                APTFilterSizeRange(APTFilterSize(99, 30), APTFilterSize(132, 40)),
                APTFilterSizeRange(APTFilterSize(132, 40), APTFilterSize(165, 50)),
                APTFilterSizeRange(APTFilterSize(165, 50), APTFilterSize(Int.MAX_VALUE, Int.MAX_VALUE)))

        /** Label and most years since completion; index 0 is every year. */
        val APT_BUILT_YEAR_VALUES: List<Pair<String, Int>> = listOf("전체" to 0, "5년 이내" to 5, "10년 이내" to 10,
                "15년 이내" to 15, "20년 이내" to 20, "30년 이내" to 30)

        /** Label and fewest households; index 0 is every complex. */
        val APT_POPULATION_VALUES: List<Pair<String, Int>> = listOf("전체" to 0, "100세대 이상" to 100,
                "500세대 이상" to 500, "1000세대 이상" to 1000, "2000세대 이상" to 2000)

        /** Whether the stored filter narrows the search beyond its deal type. */
        fun isFiltered(): Boolean = APTFilterDAO.find().hasFilter()

        private fun table(vararg labels: String): Map<Int, String> {
            val map = LinkedHashMap<Int, String>()
            labels.forEachIndexed { index, label -> map[index] = label }
            return map
        }

        private fun allSizeIndexes(): ArrayList<Int> = ArrayList(APT_SIZE_VALUES.indices.toList())
    }
}
