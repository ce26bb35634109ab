/*
 * Gives Tag Manager custom tags a shared way to read typed values from their parameter map. The
 * map-taking execute stores a non-null map in copyMap and then runs the subclass's no-argument
 * execute, whose helpers look values up by each Keys entry's string.
 */
package com.altatec.analytics.tags

import android.support.annotation.Keep
import com.galrovia.jikbang4a.support.Logger
import com.google.android.gms.tagmanager.CustomTagProvider

@Keep
abstract class BaseTagProvider : CustomTagProvider {
    val TAG = javaClass.simpleName!!

    internal var copyMap: MutableMap<String, Any?>? = null

    abstract fun execute()

    enum class Keys private constructor(internal var value: String) {
        RETENTION_NAME("retentionName"),
        RETENTION_PARAM("retentionParam"),

        QUANTITY("quantity"),
        PRICE("price"),
        CATEGORY("category"),
        CURRENCY("currency"),
        PRODUCT_NAME("productName"),
        PRODUCT_ID("productId"),
        ORDER_ID("orderId"),
        DEPOSIT("deposit"),
        ROOM_TYPE("roomType"),
        NEAR_SUBWAY("nearSubway"),

        EVENT_NAME("eventName"),
        FIRST_TIME_EXPERIENCE("firstTimeExperience")
    }

    /**
     * A null map leaves copyMap untouched and the subclass's execute never runs.
     */
    override fun execute(copyMap: MutableMap<String, Any?>?) {
        if (copyMap != null) {
            this.copyMap = copyMap
            execute()
        }
    }

    protected fun existKey(key: Keys): Boolean {
        return copyMap?.containsKey(key.value) ?: false
    }

    /**
     * The value is turned into text through a string template, so 3.0 becomes "3.0" and a missing
     * key becomes "".
     */
    protected fun getOrEmptyString(key: Keys): String {
        return "${getOrDefault(key, "")}"
    }

    protected fun getOrZeroDouble(key: Keys): Double {
        // A present value must already be a Double, or the cast throws. A missing or null value
        // gives 0.0.
        return getOrDefault(key, 0.toDouble()) as Double
    }

    protected fun getOrZeroInt(key: Keys): Int {
        // Truncates toward zero, so 2.9 becomes 2.
        return getOrZeroDouble(key).toInt()
    }

    /**
     * Returns the default when the key is missing or maps to null. The !! requires execute(map) to
     * have stored a map first.
     */
    protected fun getOrDefault(key: Keys, default: Any): Any? {
        var value: Any? = default
        if (copyMap!![key.value] != null) {
            value = copyMap!![key.value]
            Logger.log(TAG, key.value + " : " + value)
        }
        return value
    }
}
