/*
 * Lists household-count filter options, each a minimum count with its display title; indexMap maps
 * value to title and from finds the option for a value.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterHouseHolds(val title: String, val value: Int) {
    _100("100세대 이상", 100),
    _500("500세대 이상", 500),
    _1000("1000세대 이상", 1000),
    _2000("2000세대 이상", 2000);

    companion object {
        // Built on first access: value -> title
        var indexMap: Map<Any, String> = HashMap()
            get() {
                if (field.isEmpty()) {
                    field = values().associate { it.value to it.title }
                }
                return field
            }
        fun from(value: Int): ZBFilterHouseHolds {
            // Throws NoSuchElementException for unlisted values such as 300.
            return values().first { it.value == value }
        }
    }
}
