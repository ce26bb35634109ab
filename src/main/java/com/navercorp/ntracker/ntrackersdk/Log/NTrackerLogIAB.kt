/*
 * Turns a purchase and its product details, both given as JSON objects, into an in-app purchase
 * log that is always sent immediately. A missing required key makes getString or getLong throw a
 * JSONException, which LogBase.getJsonObject catches and turns into a null log.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import kotlin.math.min
import org.json.JSONObject

internal class NTrackerLogIAB(
    nTrackerContext: NTrackerContext,
    private val purchase: JSONObject,
    private val skuDetail: JSONObject
) : LogBase(LogType, nTrackerContext, true) {

    companion object {
        val LogType = NTrackerLogType.IN_APP_PURCHASE
    }

    override fun toJsonObject(): JSONObject {
        val receipt = purchase.getString("purchaseToken")
        val transactionTimeMillis = purchase.getLong("purchaseTime")

        val orderPrefix = "ntracker."
        // Without an orderId, the id is the prefix plus at most the first 24 characters of the
        // token; a 10-character token is used whole.
        val orderID =
            if (purchase.has("orderId")) purchase.getString("orderId")
            else orderPrefix + receipt.substring(0, min(24, receipt.length))

        val productID = skuDetail.getString("productId")
        // Only type "inapp" maps to product_type "1"; any other type gives "2".
        val productType = skuDetail.getString("type").equals("inapp")
        // Micros are divided by 1,000,000 for pay_amount, so 1,990,000 becomes 1.99.
        val microCost = skuDetail.getLong("price_amount_micros")
        val currency = skuDetail.getString("price_currency_code")
        val title = skuDetail.getString("title")
        val description = skuDetail.getString("description")

        val jsonMap = mutableMapOf<String, Any>(
            "store" to "gp",
            "order_id" to orderID,
            "product_id" to productID,
            "product_type" to if (productType) "1" else "2",
            "pay_amount" to microCost / 1000_000.0,
            "pay_qty" to 1,
            "currency" to currency,
            "product_name" to title,
            "product_desc" to description,
            "receipt" to receipt,
            "transaction_time" to transactionTimeMillis
        )

        return JSONObject(jsonMap)
    }
}
