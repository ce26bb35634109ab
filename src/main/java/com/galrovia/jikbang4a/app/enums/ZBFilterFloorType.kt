package com.galrovia.jikbang4a.app.enums

/**
 * Floor options of the room filter. value is the code RoomFilter.toQueryMap expands: "01" to the
 * first floor and up ("1~"), "02" to rooftop and semi-basement rooms.
 */
enum class ZBFilterFloorType(val title: String, val value: String) {
    UP_FLOOR("지상층", "01"),
    NOT_UP_FLOOR("반지하/옥탑방", "02");

    companion object {
        const val separator = ","

        /**
         * Every code joined by separator, in enum order: the stored form of "all floors".
         */
        val value: String
            get() = values().joinToString(separator) { it.value }

        /**
         * Reads a stored, separator-joined list of codes back into types in enum order. Unknown
         * codes are skipped, and an empty result gives every type, as an empty selection means no
         * filter.
         */
        fun fromValue(value: String): ArrayList<ZBFilterFloorType> {
            val codes = value.split(separator)
            val types = ArrayList(values().filter { codes.contains(it.value) })
            return if (types.isEmpty()) ArrayList(values().toList()) else types
        }
    }
}
