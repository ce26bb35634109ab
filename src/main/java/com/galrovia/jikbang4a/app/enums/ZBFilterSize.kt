/*
 * Pairs each size filter step with a title showing both area units and an integer ㎡ value, where
 * -1 means no limit; the companion caches an ordinal-to-value map and finds steps by value.
 */
package com.galrovia.jikbang4a.app.enums

enum class ZBFilterSize(val title: String, val value: Int) {
	_0("0㎡/0평", 0),
	_33("33㎡/10평", 33),
	_66("66㎡/20평", 66),
	_99("99㎡/30평", 99),
	_132("132㎡/40평", 132),
	_165("165㎡/50평", 165),
	_198("198㎡/60평", 198),
	_231("231㎡/70평", 231),
	_330("330㎡/80평", 330),
	_UN_LIMITED("제한없음", -1);
	companion object {
		private var titleMap: Map<Any, String> = HashMap()
		
		private var valueMap: Map<Any, Int> = HashMap()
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
		
		/**
		 * Any value not listed, such as 50, returns _UN_LIMITED.
		 */
		fun from(value: Int): ZBFilterSize {
			return values().find { it.value == value }
				?: _UN_LIMITED
		}
	}
}
