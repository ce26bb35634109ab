/*
 * Exposes app start-up timing and the AppsFlyer ID to React Native. A Firebase Performance trace
 * named AppStartUpTime starts when the module is constructed and runs until JavaScript calls
 * stopAppStartUpTime. Errors from Firebase are logged through Timber rather than thrown.
 */
package com.galrovia.jikbang4a.nativemodules

import com.appsflyer.AppsFlyerLib
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import timber.log.Timber

class Analytics(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Stays null if creating the trace failed, and in that case stopAppStartUpTime does nothing.
     */
    private var appStartUpTimeTrace: Trace? = null

    init {
        startAppStartUpTime()
    }

    override fun getName(): String {
        return "Analytics"
    }

    private fun startAppStartUpTime() {
        try {
            appStartUpTimeTrace = FirebasePerformance.getInstance()
                    .newTrace("AppStartUpTime")

            appStartUpTimeTrace?.let {
                it.start()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    @ReactMethod
    fun stopAppStartUpTime() {
        appStartUpTimeTrace?.let {
            try {
                it.stop()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    @ReactMethod
    fun appsflyerId(promise: Promise) {
        // Reads the ID only while an activity is current; an SDK exception resolves the promise
        // with null instead of rejecting it.
        currentActivity?.let {
            try {
                val uid = AppsFlyerLib.getInstance()
                        .getAppsFlyerUID(it)

                promise.resolve(uid)
            } catch (ex: Exception) {
                promise.resolve(null)
            }
        }
    }
}
