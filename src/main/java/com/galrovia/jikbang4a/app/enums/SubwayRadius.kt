/*
 * Offers three walking-time choices, each tied to a radius. toMap keys the titles by that radius.
 */
package com.galrovia.jikbang4a.app.enums

enum class SubwayRadius(val title:String, val radius:Float) {
    MIN5("도보 5분 거리", 0.6f),
    MIN10("도보 10분 거리", 1.0f),
    MIN15("도보 15분 거리", 1.4f);

    companion object {
        fun toMap(): Map<Any, String> {
            return mapOf(MIN5.radius to MIN5.title, MIN10.radius to MIN10.title, MIN15.radius to MIN15.title)
        }
    }
}
