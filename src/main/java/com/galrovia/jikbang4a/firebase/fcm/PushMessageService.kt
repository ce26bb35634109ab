/*
 * Receives FCM messages, logs their fields, and turns those whose data carries a "notification"
 * entry into system notifications through PushManager. Messages whose content intent extras
 * contain "room_type" are treated as apartment messages: they are shown and stored as NotiItem
 * rows only while a user is logged in. Other valid messages are shown whether or not anyone is
 * logged in. A "ping" data key schedules PingPongJob whether or not the message was valid.
 */
package com.galrovia.jikbang4a.firebase.fcm

import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.app.models.NotiItem
import com.galrovia.jikbang4a.firebase.fcm.job.PingPongJob
import com.galrovia.jikbang4a.realm.repository.NotiItemRepository
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.UserSession
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PushMessageService : FirebaseMessagingService() {

    val TAG: String? = PushMessageService::class.simpleName

    override fun onMessageReceived(message: RemoteMessage?) {
        Logger.log(TAG, String.format("onMessageReceived: status=%s", MainApplication.appStatus))

        if (message != null) {
            Logger.log(TAG, String.format("== FCM ================================="))
            Logger.log(TAG, String.format("- MessageId=%s", message.messageId))
            Logger.log(TAG, String.format("- CollapseKey=%s", message.collapseKey))
            Logger.log(TAG, String.format("- From=%s", message.from))
            Logger.log(TAG, String.format("- To=%s", message.to))
            Logger.log(TAG, String.format("- MessageType=%s", message.messageType))
            Logger.log(TAG, String.format("- TTL=%s", message.ttl))
            Logger.log(TAG, String.format("- SentTime=%s", message.sentTime))
            Logger.log(TAG, String.format("- Data=%s", message.data))
            Logger.log(TAG, String.format("- Notification=%s", message.notification))
            Logger.log(TAG, String.format("========================================"))
            // A message without a "notification" data key is neither shown nor stored, but the
            // ping check below still runs for it.
            if (isValid(message)) {
                val data = PushData(message)
                if (isAptMsg(data)) {
                    if(UserSession(this).isLoggedIn()) { //로그인상태에서만 처리
                        PushManager.sendNotification(this, message)
                        processAptData(data)
                    }

                } else PushManager.sendNotification(this, message)
            }
            if (message.data.containsKey("ping")) {
                PingPongJob.scheduleJob(message)
            }
        }
    }

    private fun isValid(message: RemoteMessage?): Boolean {
        return message != null && message.data != null && message.data != null && message.data.get("notification") != null
    }

    /**
     * The innermost return exits isAptMsg directly with the containsKey result. If data,
     * notification, content_intent or extras is null, the chain yields null and the comparison
     * with true gives false.
     */
    private fun isAptMsg(data: PushData?): Boolean {
        return data?.run {
            notification?.run {
                content_intent?.run {
                    extras?.run {
                        return containsKey("room_type")
                    }
                }
            }

        } == true
    }

    private fun processAptData(data: PushData?) {
        data?.run {
            if(UserSession(this@PushMessageService).isLoggedIn()) {
                notification?.run {
                    content_intent?.run {
                        // The !! relies on isAptMsg having already found extras non-null before
                        // processAptData is called.
                        extras!!.run {
                            val imgUrl = get("img_url")
                            // A missing room_type becomes "apt" and a missing msg_type becomes
                            // "0"; img_url has no default and may stay null.
                            val roomType = get("room_type") ?: "apt"
                            val msgType = get("msg_type") ?: "0"
                            // Gson returns null when the "list" entry is absent, so list?.run does
                            // nothing; an empty array also saves nothing. For example, a list of
                            // two objects saves two NotiItem rows that share imgUrl, roomType and
                            // msgType.
                            val list = Gson().fromJson<Array<UpdateData>>(
                                get("list"),
                                Array<UpdateData>::class.java
                            )

                            list?.run {
                                if(isNotEmpty()) {
                                    map {
                                        NotiItem(
                                            imgUrl, roomType, msgType, System.currentTimeMillis(), true, it
                                        )
                                    }.forEach {
                                        NotiItemRepository.save(it, false)
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Gson fills id and title by field name and reads noti_list_message into message and
     * deeplink_from_noti_center into deepLink. Any key missing from the JSON leaves its field
     * null.
     */
    inner class UpdateData : Serializable{
        var id: String? = null
        var title: String? = null
        @SerializedName("noti_list_message") var message: String? = null
        @SerializedName("deeplink_from_noti_center") var deepLink: String? = null

    }
}
