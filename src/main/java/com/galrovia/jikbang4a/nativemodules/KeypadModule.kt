/*
 * Bridges a keypad screen to React Native. openKeypad validates its options and starts
 * NshcKeypadActivity, while closeKeypad and renewKeypad act on the instance that activity returns
 * from getInstance. openKeypad must come first, because the other two reject with
 * InvalidStateError when no instance is returned.
 */
package com.galrovia.jikbang4a.nativemodules

import android.content.Intent
import com.galrovia.jikbang4a.NshcKeypadActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class KeypadModule(context: ReactApplicationContext?) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "KeypadModule"
    }

    @ReactMethod
    fun openKeypad(options: ReadableMap, promise: Promise) {
        val publicKey = options.getString("publicKey")
        if (publicKey == null || publicKey.isEmpty()) {
            promise.reject("InvalidArgumentError", "Public key is empty!")
            return
        }

        // Only the type RandomNumber passes; a missing type compares unequal and is rejected too.
        if (!"RandomNumber".equals(options.getString("type"))) {
            promise.reject("InvalidArgumentError", "Unsupported type! (Supported types: [\"RandomNumber\"]")
            return
        }

        val activity = currentActivity
        if (activity == null) {
            promise.reject("InternalError", "Could not get current activity!")
            return
        }

        val intent = Intent(activity, NshcKeypadActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("nFilter_publicKey", publicKey)
        // maxLength is forwarded only when the key exists, so otherwise the extra is absent.
        if (options.hasKey("maxLength")) {
            intent.putExtra("nFilter_maxLength", options.getInt("maxLength"))
        }

        activity.startActivity(intent)
        // Resolves as soon as the activity is started, not when input is entered.
        promise.resolve(null)
    }

    @ReactMethod
    fun closeKeypad(promise: Promise) {
        val activity = NshcKeypadActivity.getInstance()
        if (activity == null) {
            promise.reject("InvalidStateError", "Keypad is not opened")
            return
        }

        // The work runs on the UI thread, and the promise settles only after closeKeypad returns
        // there.
        activity.runOnUiThread {
            activity.closeKeypad()
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun renewKeypad(promise: Promise) {
        val activity = NshcKeypadActivity.getInstance()
        if (activity == null) {
            promise.reject("InvalidStateError", "Keypad is not opened")
            return
        }

        // Same pattern as closeKeypad: resetFilter runs on the UI thread before the promise
        // resolves.
        activity.runOnUiThread {
            activity.resetFilter()
            promise.resolve(null)
        }
    }
}
