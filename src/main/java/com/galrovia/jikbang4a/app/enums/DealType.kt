/*
 * Lists deal kinds, each with a display title and a string value, and builds value-to-title maps
 * of the kinds that apply to a ServiceType. from maps a string value back to its constant.
 */
package com.galrovia.jikbang4a.app.enums

enum class DealType(val title:String, val value:String) {
    ALL("전체 유형", "all"),    // 전체 유형
    JUNSE("전세", "junse"),     // 전세
    ROOM_RENT("월세", "room_rent"),   // 월세
    ROOM_ALL("전체", "room_all"),     // 전체
    SALES("매매", "sales"),    // 아파트 매매
    YEARRENT("전세", "yearrent"),     // 아파트 전세
    MONTHRENT("월세", "monthrent"),   // 아파트 월세
    RENT("전월세", "rent");     // 아파트 전월세

    companion object {
        fun separateMap(serviceType: ServiceType, withAll: Boolean = false, withItems: Boolean = false): Map<Any, String> {
            // Each + makes a new map. For example, APT with withAll and withItems gives all,
            // sales, yearrent and monthrent, while APT alone gives sales and rent.
            var map: Map<Any, String> = hashMapOf()

            if (withAll) {
                map = map + mapOf(ALL.value to ALL.title)
            }

            when (serviceType) {
                ServiceType.APT -> {
                    map = map + mapOf(SALES.value to SALES.title)

                    if (withItems) {
                        map = map + mapOf(YEARRENT.value to YEARRENT.title, MONTHRENT.value to MONTHRENT.title)
                    } else {
                        map = map + mapOf(RENT.value to RENT.title)
                    }
                }
                else -> {
                    // Every ServiceType other than APT gets these three room kinds, and withItems
                    // has no effect here.
                    map = map + mapOf(ROOM_ALL.value to ROOM_ALL.title, ROOM_RENT.value to ROOM_RENT.title, JUNSE.value to JUNSE.title)
                }
            }

            return map
        }

        /**
         * Any unmatched value falls back to ALL rather than failing.
         */
        fun from(value: String) = values().firstOrNull { it.value == value } ?: ALL
    }
}
