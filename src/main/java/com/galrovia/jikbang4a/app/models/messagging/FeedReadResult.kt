package com.galrovia.jikbang4a.app.models.messagging

import com.google.gson.annotations.SerializedName

/** Whether the user has unread messages in the feed. */
class FeedReadResult {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("item")
    var item: Item? = null

    class Item {
        @SerializedName("hasUnread")
        var hasUnread: Boolean = false
    }
}
