package com.galrovia.jikbang4a.app.enums

/**
 * Room structures of the room filter. value is the code the server and the stored filter use.
 */
enum class ZBFilterRoomType(val title: String, val value: String) {
    ONE_OPEN("원룸(오픈형)", "01"),
    ONE_SEP("원룸(분리형)", "02"),
    ONE_MULT("원룸(복층형)", "03"),
    TWO("투룸", "04"),
    THREE("쓰리룸", "05");

    companion object {
        const val separator = ","

        /**
         * Every code joined by separator, in enum order: the stored form of "all structures".
         */
        val value: String
            get() = values().joinToString(separator) { it.value }

        /**
         * Reads a stored, separator-joined list of codes back into types in enum order. Unknown
         * codes are skipped, and an empty result gives every type, as an empty selection means no
         * filter.
         */
        fun fromValue(value: String): ArrayList<ZBFilterRoomType> {
            val codes = value.split(separator)
            val types = ArrayList(values().filter { codes.contains(it.value) })
            return if (types.isEmpty()) ArrayList(values().toList()) else types
        }
    }
}
