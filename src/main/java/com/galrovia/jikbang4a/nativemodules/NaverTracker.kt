/*
 * Forwards conversion and purchase events from React Native to the Naver tracker SDK, mapping the
 * event name string onto an NTrackerConversionEvent constant.
 */
package com.galrovia.jikbang4a.nativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.navercorp.ntracker.ntrackersdk.NTrackerConversionEvent
import com.navercorp.ntracker.ntrackersdk.NTrackerExt

class NaverTracker(reactApplicationContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactApplicationContext) {
    override fun getName(): String {
        return "NaverTracker"
    }

    @ReactMethod
    fun trackConversionEvent(options: ReadableMap, promise: Promise) {
        val inputEvent = options.getString("eventName")
        // Null and empty names are rejected here, with their own message, before any lookup.
        if (inputEvent == null || inputEvent.isEmpty()) {
            promise.reject("InvalidArgumentError", "eventName is empty")
            return
        }

        val event: NTrackerConversionEvent
        try {
            // valueOf is exact and case-sensitive, so the name must match a constant name; an
            // unknown name becomes an Unsupported EventName rejection.
            event = NTrackerConversionEvent.valueOf(inputEvent)
        } catch (iae: IllegalArgumentException) {
            promise.reject("InvalidArgumentError", "Unsupported EventName")
            return
        }

        NTrackerExt.Companion.trackConversionEvent(event)
    }

    @ReactMethod
    fun trackPurchaseEvent(promise: Promise) {
        NTrackerExt.Companion.trackPurchaseEvent(1)
    }
}
