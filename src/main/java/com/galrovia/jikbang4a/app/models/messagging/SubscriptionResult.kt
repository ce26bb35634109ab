package com.galrovia.jikbang4a.app.models.messagging

import com.google.gson.annotations.SerializedName

/** One subscription, or none (item null) when the user does not follow the target. */
class SubscriptionResult {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("item")
    var item: SubscriptionsResponse? = null
}
