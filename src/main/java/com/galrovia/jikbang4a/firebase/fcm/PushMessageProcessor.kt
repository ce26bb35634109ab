/*
 * Shows push alerts inside whichever non-splash activity is currently resumed. On resume it reads
 * a "remote_message" extra from the activity's launch intent, falling back to
 * PushManager.latestRemoteMessage, and shows an info alert from it. It then registers that
 * activity's EventHandler on the default EventBus, so PushData posted while the activity is in
 * front becomes a foreground alert. Pause unregisters the handler and destroy drops it from the
 * map, so registration follows the resume/pause pairs.
 */
package com.galrovia.jikbang4a.firebase.fcm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.app.activity.SplashActivity
import com.galrovia.jikbang4a.support.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * fcm 푸시 메시지 처리 , 액티비티마다 하나씩 , 포그라운드일때 받는 푸시메시지인 경우 noti alert 처리
 */
class PushMessageProcessor : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Holds one handler per live activity, created on first resume and reused on later resumes;
     * destroy removes the entry so finished activities are not kept.
     */
    private val handlers = HashMap<Activity, EventHandler>()

    inner class EventHandler internal constructor(private val activity: Activity) {
        // Runs on the main thread, so the alert is built on the activity's UI thread whichever
        // thread posted the PushData.
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageReceive(pushData: PushData) {
            PushManager.showForgroundNotiAlert(activity, pushData)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        //스플래시 액티비티 는 체크하지않는다
        if (activity !is SplashActivity) {
            val startIntent = activity.intent
            Logger.log(
                "PushBroadcastReceiver",
                "remote_message exist: " + startIntent.hasExtra("remote_message")
            )
            //인텐트에서 꺼내지 못하면 마지막으로 받은 메시지를 사용한다
            if (startIntent != null && startIntent.hasExtra("remote_message")) {
                var remoteMessage = PushManager.latestRemoteMessage
                // The stored message is cleared here so it is used at most once, even when the
                // intent's own parcel replaces it below.
                PushManager.latestRemoteMessage = null
                try {
                    remoteMessage =
                        startIntent.getParcelableExtra("remote_message")
                    Logger.log(
                        "PushBroadcastReceiver",
                        "processor remoteMessage : " + remoteMessage.getData()
                            .toString() + " , " + MainApplication.appStatus
                    )
                    // Removing the extra keeps a later resume of the same activity from showing
                    // the same alert again.
                    startIntent.removeExtra("remote_message")
                } catch (e: Exception) {
                }
                if (remoteMessage != null) {
                    PushManager.showPushInfoAlert(activity, PushData(remoteMessage))
                }
            }
            var handler: EventHandler? = handlers[activity]
            if (handler == null) {
                handler = EventHandler(activity)
                handlers[activity] = handler
            }
            // Registering again on every resume works only because onActivityPaused unregisters,
            // since EventBus rejects a subscriber that is already registered.
            EventBus.getDefault().register(handler)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Splash is skipped here as in onActivityResumed, so no handler is unregistered that was
        // never registered.
        if (activity !is SplashActivity) {
            val handler = handlers[activity]
            if (handler != null) {
                EventBus.getDefault().unregister(handler)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        handlers.remove(activity)
    }
}
