/*
 * Handles taps on and dismissals of push notifications. It rebuilds PushData from the
 * RemoteMessage carried in the broadcast Intent. On a tap, it opens the notification's target
 * activity through a main-thread Handler. Either action then schedules a PushEventJob that reports
 * the user's reaction as "tap" or "delete".
 */
package com.galrovia.jikbang4a.firebase.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.firebase.fcm.job.PushEventJob
import com.galrovia.jikbang4a.firebase.fcm.job.PushEventRequest
import com.galrovia.jikbang4a.support.Logger
import com.google.firebase.messaging.RemoteMessage

class PushBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    Logger.debug("PushBroadcastReceiver", "onReceive")

    if (context == null || intent == null) {
      return
    }

    val remoteMessage: RemoteMessage = intent.getParcelableExtra("remote_message")

    val pushData = PushData(remoteMessage)

    if (intent.action == PushConstants.ACTION_USER_NOTIFICATION_TOUCHED) {
      val launchIntent = PushManager.createIntent(context, pushData.notification?.content_intent)
      if (launchIntent != null) {
        // When the app status is UNKNOWN, the message travels inside the launch Intent; otherwise
        // the stored latest message is cleared instead.
        if (MainApplication.appStatus === AppStatusChecker.AppStatus.UNKNOWN) {
          launchIntent.putExtra("remote_message", remoteMessage)
        } else {
          PushManager.setLatestRemoteMessage(null)
        }
        // NEW_TASK is added because the start comes from a receiver's Context rather than an
        // Activity, which Android requires for activity launches.
        launchIntent.flags = launchIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        val handler = Handler(Looper.getMainLooper())
        handler.post(ActivityLauncher(launchIntent, remoteMessage, context))
      }

      sendNotificationEvent(pushData, "tap")
    }

    // This is a separate check, not an else, so an action that matches neither constant sends no
    // event at all.
    if (intent.action == PushConstants.ACTION_USER_NOTIFICATION_DELETE) {
      Logger.debug("PushBroadcastReceiver", "PushConstants.ACTION_USER_NOTIFICATION_DELETE")
      sendNotificationEvent(pushData, "delete")
    }
  }

  /**
   * Builds a pushUserReaction request from the FCM and message ids, with null in the third slot,
   * source "noti" and the given action.
   */
  fun sendNotificationEvent(pushData: PushData, action: String) {
    val data = PushEventRequest.PushEventRequestBundle(
      pushData.fcmMessageId,
      pushData.messageId, null, "noti", action
    )

    val request = PushEventRequest("pushUserReaction", data)

    // The job does nothing until scheduled.
    PushEventJob(pushData, request)
      .jobRequest()
      .schedule()
  }
}
