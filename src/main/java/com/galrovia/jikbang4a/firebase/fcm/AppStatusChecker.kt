package com.galrovia.jikbang4a.firebase.fcm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.galrovia.jikbang4a.MainApplication

/**
 * Keeps MainApplication.appStatus: UNKNOWN until the first activity starts, then FOREGROUND while
 * one is started and BACKGROUND once the last one stops.
 */
class AppStatusChecker : Application.ActivityLifecycleCallbacks {

    enum class AppStatus {
        UNKNOWN,
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    private var running = 0

    override fun onActivityStarted(activity: Activity) {
        running++
        // The first start after the background is a return; later ones are plain foreground.
        MainApplication.appStatus = if (running == 1 && MainApplication.appStatus == AppStatus.BACKGROUND) {
            AppStatus.RETURNED_TO_FOREGROUND
        } else {
            AppStatus.FOREGROUND
        }
    }

    override fun onActivityStopped(activity: Activity) {
        running--
        if (running == 0) {
            MainApplication.appStatus = AppStatus.BACKGROUND
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
