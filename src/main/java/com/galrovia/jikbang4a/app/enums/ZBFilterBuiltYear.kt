/*
 * Lists building-age filter choices keyed by a count of years, with 0 meaning all. from falls back
 * to ALL for any other count.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterBuiltYear(val title:String, val value:Int) {
    ALL("전체", 0),
    _5("5년 이내", 5),
    _10("10년 이내", 10),
    _15("15년 이내", 15),
    _20("20년 이내", 20),
    _30("30년 이내", 30);

    companion object {
        private var indexMap: Map<Any, String> = hashMapOf()

        fun getIndexMap(): Map<Any, String> {
            // Filled on the first call and reused after that.
            if (indexMap.isEmpty()) {
                indexMap = ZBFilterBuiltYear.values().associate { it.value to it.title }
            }

            return indexMap
        }

        fun from(value: Int) = values().firstOrNull { it.value == value } ?: ALL
    }
}
