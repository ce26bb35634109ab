/*
 * Holds shared string keys for push payload fields and topics, plus the broadcast action names
 * that PushBroadcastReceiver compares to tell a notification tap from a dismissal.
 */
package com.galrovia.jikbang4a.firebase.fcm

object PushConstants {
  const val VERSION = "version"
  const val PING = "ping"
  const val MESSAGE_ID = "messageId"
  const val NOTIFICATION = "notification"

  const val ACTION_USER_NOTIFICATION_TOUCHED =
    "com.galrovia.jikbang4a.ACTION_USER_NOTIFICATION_TOUCHED"

  const val ACTION_USER_NOTIFICATION_DELETE = "com.galrovia.jikbang4a.ACTION_USER_NOTIFICATION_DELETE"

  const val ACTION_FCM_MESSAGE_RECEIVED = "com.galrovia.jikbang4a.FCM_MESSAGE_RECEIVED"

  const val TOPIC_NAME = "topic_name"
  const val TOPIC_CODE = "topic_code"
}
