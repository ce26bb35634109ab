package com.galrovia.jikbang4a.firebase.fcm

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.app.NotificationCompat
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Logger
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus

/**
 * Turns push messages into what the user sees: the notification a message describes, the alert
 * the screen in front shows for it, and the intent its content opens.
 */
object PushManager {

    private const val TAG = "PushManager"

    /**
     * The last message shown, kept until a screen opened from it takes it.
     */
    @JvmField
    var latestRemoteMessage: RemoteMessage? = null

    fun setLatestRemoteMessage(message: RemoteMessage?) {
        latestRemoteMessage = message
    }

    /**
     * Shows the message's notification. With the app in front and the foreground alert enabled,
     * the screen in front shows it as an alert (PushMessageProcessor) instead. A message without a
     * readable notification, or with notifications disabled, shows nothing.
     */
    fun sendNotification(context: Context, message: RemoteMessage) {
        val pushData = PushData(message)
        val notification = pushData.notification ?: return
        if (!notification.enable_notification) {
            return
        }
        latestRemoteMessage = message

        val inFront = MainApplication.appStatus == AppStatusChecker.AppStatus.FOREGROUND ||
                MainApplication.appStatus == AppStatusChecker.AppStatus.RETURNED_TO_FOREGROUND
        if (inFront && notification.enable_forground_alert) {
            EventBus.getDefault().post(pushData)
            return
        }

        // Messages with the same id replace each other's notification.
        val id = (pushData.messageId ?: pushData.fcmMessageId)?.hashCode() ?: 0

        val builder = NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(notification.content_title)
                .setContentText(notification.content_text)
                .setSubText(notification.sub_text)
                .setTicker(notification.ticker)
                .setAutoCancel(notification.is_auto_cancel)
                .setPriority(notification.priority)
                .setContentIntent(broadcast(context, message, PushConstants.ACTION_USER_NOTIFICATION_TOUCHED, id, notification.content_intent))
                .setDeleteIntent(broadcast(context, message, PushConstants.ACTION_USER_NOTIFICATION_DELETE, id, null))

        notification.color?.let { builder.setColor(it) }
        notification.is_only_alert_once?.let { builder.setOnlyAlertOnce(it) }
        notification.group?.let { builder.setGroup(it) }
        notification.is_group_summary?.let { builder.setGroupSummary(it) }
        notification.sort_key?.let { builder.setSortKey(it) }
        notification.category?.let { builder.setCategory(it) }

        if (notification.big_text != null) {
            builder.setStyle(NotificationCompat.BigTextStyle()
                    .bigText(notification.big_text)
                    .setBigContentTitle(notification.big_content_title)
                    .setSummaryText(notification.big_summary_text))
        }

        if (notification.enable_large_icon) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon))
        }

        var defaults = 0
        if (notification.enableSound) defaults = defaults or NotificationCompat.DEFAULT_SOUND
        if (notification.enableVibration) defaults = defaults or NotificationCompat.DEFAULT_VIBRATE
        builder.setDefaults(defaults)

        notification.actions?.forEachIndexed { index, action ->
            val intent = createIntent(context, action.intent) ?: return@forEachIndexed
            val pending = PendingIntent.getActivity(context, id + index + 1, intent, pendingIntentFlags(action.intent))
            builder.addAction(0, action.title, pending)
        }

        Logger.log(TAG, "notify $id: $pushData")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, builder.build())
    }

    /**
     * The intent the push content opens: its deep link, inside this app, with the intent's extras
     * and activity flags. Null when there is no content intent or no deep link.
     */
    fun createIntent(context: Context, pushIntent: PushIntent?): Intent? {
        val link = pushIntent?.deeplink_from_push ?: return null
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        pushIntent.extras?.forEach { (key, value) -> intent.putExtra(key, value) }
        if (pushIntent.is_activity_clear_top) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (pushIntent.is_activity_single_top) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (pushIntent.is_activity_new_task) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * The alert the screen in front shows for a message that came while the app was in front;
     * "보기" opens the push content.
     */
    fun showForgroundNotiAlert(activity: Activity, pushData: PushData) {
        val notification = pushData.notification ?: return
        if (activity.isFinishing) {
            return
        }
        val intent = createIntent(activity, notification.content_intent)
        val builder = AlertDialog.Builder(activity)
                .setTitle(notification.foreground_title ?: notification.content_title)
                .setMessage(notification.foreground_text ?: notification.content_text)
                .setNegativeButton("닫기", null)
        if (intent != null) {
            builder.setPositiveButton("보기") { _, _ -> activity.startActivity(intent) }
        }
        builder.show()
    }

    /**
     * The information alert over a screen opened from a push, when the push content enables one.
     */
    fun showPushInfoAlert(activity: Activity, pushData: PushData) {
        val contentIntent = pushData.notification?.content_intent ?: return
        val alert = contentIntent.information_alert
        if (!contentIntent.enable_information_alert || alert == null || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
                .setTitle(alert.title)
                .setMessage(alert.text)
                .setPositiveButton("확인", null)
                .show()
    }

    private fun broadcast(context: Context, message: RemoteMessage, action: String, id: Int, pushIntent: PushIntent?): PendingIntent {
        val intent = Intent(context, PushBroadcastReceiver::class.java)
                .setAction(action)
                .putExtra("remote_message", message)
        return PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags(pushIntent))
    }

    private fun pendingIntentFlags(pushIntent: PushIntent?): Int {
        var flags = 0
        if (pushIntent == null) return PendingIntent.FLAG_UPDATE_CURRENT
        if (pushIntent.flag_cancel_current) flags = flags or PendingIntent.FLAG_CANCEL_CURRENT
        if (pushIntent.flag_immutable) flags = flags or PendingIntent.FLAG_IMMUTABLE
        if (pushIntent.flag_one_shot) flags = flags or PendingIntent.FLAG_ONE_SHOT
        if (pushIntent.flag_update_current) flags = flags or PendingIntent.FLAG_UPDATE_CURRENT
        return flags
    }
}
