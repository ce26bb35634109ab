/*
 * Exposes a call method to JavaScript that starts an ACTION_CALL activity for a tel: URI and
 * settles the caller's promise. Without CALL_PHONE, the number and promise wait in the pending
 * fields while the system asks for it. The result carrying code 7001 takes them out and either
 * starts the call or rejects the promise. The companion keeps the newest module so the activity
 * side can reach it.
 */
package com.galrovia.jikbang4a.nativemodules

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Places a phone call for JS. Without the CALL_PHONE permission it asks for it first; MainActivity
 * hands the answer to onRequestPermissionsResult, which then places or refuses the waiting call.
 */
class PhoneCall(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * onRequestPermissionsResult ignores any other code, so results for the activity's other
         * permission requests leave a waiting call untouched.
         */
        private const val REQUEST_CALL_PHONE = 7001

        /**
         * The module of the latest React context, or null before one is built.
         */
        private var instance: PhoneCall? = null
        fun getInstance(): PhoneCall? = instance
    }

    /**
     * Set together in call and cleared together on the matching result; both null means no call is
     * waiting.
     */
    private var pendingNumber: String? = null
    private var pendingPromise: Promise? = null

    init {
        instance = this
    }

    override fun getName(): String {
        return "PhoneCall"
    }

    @ReactMethod
    fun call(phoneNumber: String, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("InternalError", "Could not get current activity!")
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startCall(phoneNumber, promise)
        } else {
            // Only the latest request waits; an earlier waiting one is dropped unanswered.
            pendingNumber = phoneNumber
            pendingPromise = promise
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CALL_PHONE) {
            return
        }
        // Taken and cleared before answering, so a second matching result finds nothing and cannot
        // settle the same promise twice.
        val number = pendingNumber
        val promise = pendingPromise
        pendingNumber = null
        pendingPromise = null
        if (number == null || promise == null) {
            return
        }
        // Only index 0 is read because one permission was asked for; an empty array counts as a
        // denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCall(number, promise)
        } else {
            promise.reject("PermissionDenied", "CALL_PHONE permission denied")
        }
    }

    private fun startCall(phoneNumber: String, promise: Promise) {
        // Read again because the activity may have changed while the permission prompt was up.
        val activity = currentActivity
        if (activity == null) {
            promise.reject("InternalError", "Could not get current activity!")
            return
        }
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        // The promise resolves as soon as startActivity returns, not when the call connects.
        promise.resolve(null)
    }
}
