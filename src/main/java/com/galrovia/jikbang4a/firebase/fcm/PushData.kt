package com.galrovia.jikbang4a.firebase.fcm

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder

/**
 * A received FCM message read for the app: its ids and version from the data keys, and the
 * notification described as JSON under the "notification" data key. A missing or unreadable
 * notification leaves notification null.
 */
class PushData(remoteMessage: RemoteMessage) {

    val fcmMessageId: String? = remoteMessage.messageId
    val messageId: String? = remoteMessage.data[PushConstants.MESSAGE_ID]
    val version: String? = remoteMessage.data[PushConstants.VERSION]

    val notification: PushNotification? = remoteMessage.data[PushConstants.NOTIFICATION]?.let {
        try {
            // PushIntent reads itself, wherever it appears in the notification.
            GsonBuilder()
                .registerTypeAdapter(PushIntent::class.java, PushIntent())
                .create()
                .fromJson(it, PushNotification::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun toString(): String {
        return "PushData(fcmMessageId=$fcmMessageId, messageId=$messageId, version=$version, notification=$notification)"
    }
}
