/*
 * Pairs each rent filter step with a display title and an integer value, where -1 means no limit;
 * the companion caches an ordinal-to-value map, finds steps by value and formats titles.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterRentPrice(val title: String, val value: Int) {
	_0("0", 0),
	_10("10", 10),
	_20("20", 20),
	_30("30", 30),
	_40("40", 40),
	_50("50", 50),
	_60("60", 60),
	_70("70", 70),
	_80("80", 80),
	_90("90", 90),
	_100("100", 100),
	_110("110", 110),
	_120("120", 120),
	_130("130", 130),
	_140("140", 140),
	_160("160", 160),
	_180("180", 180),
	_200("200", 200),
	_250("250", 250),
	_UN_LIMITED("제한없음", -1);
	companion object {
		private var titleMap: Map<Any, String> = HashMap()
		
		private var valueMap: Map<Any, Int> = HashMap()
		/**
		 * Filled on the first call and reused after that; key 15 gives 160, because the values
		 * jump from 140 to 160.
		 */
		fun getValueMap(): Map<Any, Int> {
			if (valueMap.isEmpty()) {
				val map: MutableMap<Any, Int> = LinkedHashMap()
				for (t in values()) {
					map[t.ordinal] = t.value
				}
				setValueMap(map)
			}
			return valueMap
		}
		
		private fun setValueMap(valueMap: Map<Any, Int>) {
			this.valueMap = valueMap
		}
		
		fun from(value: Int): ZBFilterRentPrice {
			return values().find { it.value == value }
				?: _UN_LIMITED
		}
		
		fun addUnitToTitle(price: ZBFilterRentPrice): String {
			// Only positive values get the suffix: _10 becomes "10만", while _0 and _UN_LIMITED
			// keep their titles.
			val unit = if (price.value <= 0) "" else "만"
			return price.title + unit
		}
	}
}
