/*
 * Lists neighbor rating filter options, from ALL at 0 to minimum star ratings 2 through 5, with a
 * lazily built value-to-title map and a value-to-option lookup.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterNeighborRating(
    val title: String,
    val value: Int
) {
    ALL("전체", 0),
    _2("2★이상", 2),
    _3("3★이상", 3),
    _4("4★이상", 4),
    _5("5★이상", 5);

    companion object {
        // Built on first access: value -> title
        var indexMap: Map<Any, String> = HashMap()
            get() {
                if (field.isEmpty()) {
                    field = values().associate { it.value to it.title }
                }
                return field
            }
        fun from(value: Int): ZBFilterNeighborRating {
            // Throws NoSuchElementException for unlisted values, including 1.
            return values().first { it.value == value }
        }
    }
}
