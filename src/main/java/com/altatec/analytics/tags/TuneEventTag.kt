/*
 * Forwards a Tag Manager event to the Tune SDK, reading the parameter map through
 * BaseTagProvider's helpers. An event item is built only when productName is present. Price,
 * quantity, productId and the four attribute keys are then copied onto it, and they are ignored
 * when there is no product name. When eventName is present, the event is measured with that single
 * item, or by name alone if no item was built. Without eventName nothing is sent.
 */
package com.altatec.analytics.tags

import android.support.annotation.Keep
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.google.android.gms.tagmanager.CustomTagProvider
import com.tune.Tune
import com.tune.TuneEvent
import com.tune.TuneEventItem

@Keep
class TuneEventTag : BaseTagProvider(), CustomTagProvider {

    override fun execute() {
        try {
            var eventItem: TuneEventItem? = null

            if (existKey(Keys.PRODUCT_NAME)) {
                eventItem = TuneEventItem(getOrEmptyString(Keys.PRODUCT_NAME))
            }
            if (existKey(Keys.PRICE) && eventItem != null) {
                // The price must be stored as a Double, because getOrZeroDouble casts it.
                eventItem.withUnitPrice(getOrZeroDouble(Keys.PRICE))
            }
            if (existKey(Keys.QUANTITY) && eventItem != null) {
                eventItem.withQuantity(getOrZeroInt(Keys.QUANTITY))
            }
            if (existKey(Keys.PRODUCT_ID) && eventItem != null) {
                // productId is read as a number, truncated and then turned into text, so 1234.0
                // becomes "1234".
                eventItem.withAttribute1(getOrZeroInt(Keys.PRODUCT_ID).toString())
            }
            if (existKey(Keys.DEPOSIT) && eventItem != null) {
                eventItem.withAttribute2(getOrEmptyString(Keys.DEPOSIT))
            }
            if (existKey(Keys.CATEGORY) && eventItem != null) {
                eventItem.withAttribute3(getOrEmptyString(Keys.CATEGORY))
            }
            if (existKey(Keys.ROOM_TYPE) && eventItem != null) {
                eventItem.withAttribute4(getOrEmptyString(Keys.ROOM_TYPE))
            }
            if (existKey(Keys.NEAR_SUBWAY) && eventItem != null) {
                eventItem.withAttribute5(getOrEmptyString(Keys.NEAR_SUBWAY))
            }

            if (existKey(Keys.EVENT_NAME)) {
                val eventName = getOrEmptyString(Keys.EVENT_NAME)
                if (eventItem != null) {
                    val eventItems = ArrayList<TuneEventItem>()
                    eventItems.add(eventItem)

                    val event = TuneEvent(eventName)
                    event.withEventItems(eventItems)
                    Tune.getInstance().measureEvent(event)
                    Logger.log(TAG, "send event success")
                } else {
                    // This path is taken when eventName exists but productName is missing.
                    Tune.getInstance().measureEvent(eventName)
                }
            }
        } catch (e: Exception) {
            // Failures are printed, logged and reported, but never rethrown to the caller.
            e.printStackTrace()
            Logger.log(TAG, e.message)
            AppUtils.reportError(e)
        }
    }

}
