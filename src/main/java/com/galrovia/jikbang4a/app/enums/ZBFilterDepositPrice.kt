/*
 * Lists deposit price filter steps, each pairing a display title with an integer value where 10000
 * shows as 1억. Lookups go from value to option, and a formatter appends the 만 unit to titles.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterDepositPrice(val title: String, val value: Int) {
    _0("0", 0),
    _100("100", 100),
    _500("500", 500),
    _1000("1,000", 1000),
    _2000("2,000", 2000),
    _3000("3,000", 3000),
    _4000("4,000", 4000),
    _5000("5,000", 5000),
    _6000("6,000", 6000),
    _7000("7,000", 7000),
    _8000("8,000", 8000),
    _9000("9,000", 9000),
    _10000("1억", 10000),
    _12000("1억 2,000", 12000),
    _14000("1억 4,000", 14000),
    _18000("1억 8,000", 18000),
    _20000("2억", 20000),
    _25000("2억 5,000", 25000),
    _30000("3억", 30000),
    _UN_LIMITED("제한없음", -1);

    companion object {
        // Built on first access: ordinal -> value
        var valueMap: Map<Any, Int> = HashMap()
            get() {
                if (field.isEmpty()) {
                    field = values().associate { it.ordinal to it.value }
                }
                return field
            }
        var titleMap: Map<Any, String> = HashMap()

        fun from(value: Int): ZBFilterDepositPrice {
            // Any value not listed, such as 1500, falls back to _UN_LIMITED instead of failing.
            return values().find { it.value == value } ?: _UN_LIMITED
        }

        fun addUnitToTitle(price: ZBFilterDepositPrice): String {
            // Titles ending in 0 get 만: _1000 gives 1,000만 and _12000 gives 1억 2,000만, while
            // _10000 stays 1억 and _0 stays 0.
            val unit = if (price.value != 0 && price.title.endsWith("0")) "만" else ""
            return price.title + unit
        }
    }
}
