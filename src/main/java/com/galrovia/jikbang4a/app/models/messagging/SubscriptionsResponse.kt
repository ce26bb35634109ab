package com.galrovia.jikbang4a.app.models.messagging

import com.google.gson.annotations.SerializedName

/** One subscription: the apartment complex (danji) the user follows. */
class SubscriptionsResponse {
    @SerializedName("areaDanji")
    var areaDanji: AreaDanji? = null

    class AreaDanji {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("image")
        var image: String? = null
    }
}
