package com.galrovia.jikbang4a.app.models.messagging

import com.google.gson.annotations.SerializedName

/** The user's subscriptions of one type. */
class SubscriptionsResult {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("items")
    var items: List<SubscriptionsResponse>? = null
}
