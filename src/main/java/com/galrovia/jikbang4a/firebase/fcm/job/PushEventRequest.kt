package com.galrovia.jikbang4a.firebase.fcm.job

/**
 * The body of a push event log: the event's name and its data, sent as JSON by PushEventJob.
 */
class PushEventRequest(val name: String, val data: PushEventRequestBundle) {

    /**
     * Which push the user acted on, and how (for example "tap" or "delete" on a "noti").
     */
    class PushEventRequestBundle(
        val fcmMessageId: String?,
        val messageId: String?,
        val topic: String?,
        val type: String,
        val action: String
    )

    override fun toString(): String {
        return "PushEventRequest(name=$name, data=$data)"
    }
}
