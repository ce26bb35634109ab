package com.navercorp.ntracker.ntrackersdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Starts a tracker session when the app's first activity starts and stops it when its last
 * started activity stops, so a session spans the time the app is in the foreground.
 */
internal class NTrackerAppLifecycleMonitor(application: Application) : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            NTrackerCore.startSession(activity.javaClass.simpleName)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            NTrackerCore.stopSession(activity.javaClass.simpleName)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
