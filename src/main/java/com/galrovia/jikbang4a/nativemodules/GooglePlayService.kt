/*
 * Reports to React Native whether Google Play services are usable by invoking the callback with a
 * short status word. When the status is not SUCCESS and an activity is current, it also shows the
 * platform's resolution dialog.
 */
package com.galrovia.jikbang4a.nativemodules

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

class GooglePlayService(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "GooglePlayService"
    }

    @ReactMethod
    fun isGooglePlayServicesAvailable(result: Callback) {
        try {
            val availabilityInstance = GoogleApiAvailability.getInstance()
            val status = availabilityInstance.isGooglePlayServicesAvailable(reactApplicationContext)
            if (status != ConnectionResult.SUCCESS) {
                val activity = currentActivity
                if (activity != null) {
                    // getErrorDialog can return null for statuses that have no dialog, hence the
                    // safe call; 0 is passed as the request code.
                    val errorDialog = availabilityInstance.getErrorDialog(activity, status, 0)
                    errorDialog?.show()
                }
            }

            result.invoke(connectionResult(status));
        } catch (ex: Exception) {
            // On an exception the callback is never invoked.
            Timber.w(ex)
        }
    }

    /**
     * Example: SERVICE_VERSION_UPDATE_REQUIRED maps to "update"; any code outside the five listed
     * maps to "failure".
     */
    private fun connectionResult(status: Int): String {
        return when (status) {
            ConnectionResult.SUCCESS -> "success"
            ConnectionResult.SERVICE_MISSING -> "missing"
            ConnectionResult.SERVICE_DISABLED -> "disabled"
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "update"
            ConnectionResult.SERVICE_INVALID -> "invalid"
            else -> "failure"
        }
    }
}
