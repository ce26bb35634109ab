/*
 * Pairs each price filter step with a display title and a numeric value, where -1.0 means no
 * limit; the companion caches an ordinal-to-value map and finds steps by value.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterPrice(val title: String, val value: Double) {
	_0("0", 0.0),
	_50000000("5,000", 0.5),
	_100000000("1억", 1.0),
	_150000000("1억5,000", 1.5),
	_200000000("2억", 2.0),
	_250000000("2억5,000", 2.5),
	_300000000("3억", 3.0),
	_350000000("3억5,000", 3.5),
	_400000000("4억", 4.0),
	_450000000("4억5,000", 4.5),
	_500000000("5억", 5.0),
	_600000000("6억", 6.0),
	_700000000("7억", 7.0),
	_800000000("8억", 8.0),
	_900000000("9억", 9.0),
	_1000000000("10억", 10.0),
	_1200000000("12억", 12.0),
	_1400000000("14억", 14.0),
	_1600000000("16억", 16.0),
	_UN_LIMITED("제한없음", -1.0);
	companion object {
		private var titleMap: Map<Any, String> = HashMap()
		
		private var valueMap: Map<Any, Double> = HashMap()
		/**
		 * Built once, on the first call, and then reused; keys are Int ordinals in declaration
		 * order, so key 1 gives 0.5.
		 */
		fun getValueMap(): Map<Any, Double> {
			if (valueMap.isEmpty()) {
				val map: MutableMap<Any, Double> = LinkedHashMap()
				for (t in values()) {
					map[t.ordinal] = t.value
				}
				setValueMap(map)
			}
			return valueMap
		}
		
		private fun setValueMap(valueMap: Map<Any, Double>) {
			this.valueMap = valueMap
		}
		
		/**
		 * Needs an exact Double match; an unlisted value such as 0.7 falls back to _UN_LIMITED.
		 */
		fun from(value: Double): ZBFilterPrice {
			return values().find { it.value == value }
				?: _UN_LIMITED
		}
	}
}
