/*
 * Reads the app's install referrer once and returns it through a callback. fetch first checks by
 * reflection that the install referrer library is present and that a context was given. If
 * preferences show no earlier fetch, it opens an asynchronous connection and reads the referrer
 * URL and the click and install timestamps. It then closes the connection, stores the values
 * through SharedPreferenceManager and hands them to the callback. Otherwise the stored copy is
 * returned. SharedPreferenceManager.init must have run first, because fetch reads preferences
 * before anything else.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

object InstallReferrerUtil {
    private val TAG: String = InstallReferrerUtil::class.java.simpleName
    /**
     * fetch probes this fully qualified name with Class.forName, so it can tell whether the
     * library is on the classpath before any of its types are used.
     */
    private const val INSTALL_REFERRER_CLIENT = "com.android.installreferrer.api.InstallReferrerClient"

    /**
     * Receives null on every failure path, and a filled InstallReferrerInfo only after a
     * successful read.
     */
    interface InstallReferrerCallback {
        fun onReceiveReferrerInfo(referrerInfo: InstallReferrerInfo?)
    }

    /**
     * Returns as soon as the connection starts; the result reaches the callback later, from
     * onInstallReferrerSetupFinished.
     */
    private fun getInstallReferrer(context: Context, callback: InstallReferrerCallback) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        GLog.d(TAG, "InstallReferrerClient.InstallReferrerResponse.OK")
                        // Reading the referrer can throw RemoteException; the connection is then
                        // closed, null is delivered and the return leaves the listener method.
                        val response = try {
                            referrerClient.installReferrer
                        } catch (e: RemoteException) {
                            GLog.e(TAG, "InstallReferrerClient.installReferrer fail")
                            referrerClient.endConnection()
                            callback.onReceiveReferrerInfo(null)
                            return
                        }
                        val url = response.installReferrer
                        val click = response.referrerClickTimestampSeconds
                        val install = response.installBeginTimestampSeconds
                        referrerClient.endConnection()
                        // Storing before the callback sets the fetch time, so later fetch calls
                        // take the already-fetched branch and skip the service.
                        InstallReferrerInfo(url, click, install).also {
                            SharedPreferenceManager.setInstallReferrerInfo(it)
                            callback.onReceiveReferrerInfo(it)
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        GLog.e(TAG, "InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                        callback.onReceiveReferrerInfo(null)
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        GLog.e(TAG, "InstallReferrerResponse.SERVICE_UNAVAILABLE")
                        callback.onReceiveReferrerInfo(null)
                    }
                    else -> {
                        GLog.e(TAG, "InstallReferrerResponse: $responseCode")
                        callback.onReceiveReferrerInfo(null)
                    }
                }
            }

            // A disconnect is only logged: no callback fires and no reconnection is tried.
            override fun onInstallReferrerServiceDisconnected() {
                GLog.d(TAG, "onInstallReferrerServiceDisconnected")
            }
        })

    }

    fun fetch(context: Context?, callback: InstallReferrerCallback) {
        try {
            Class.forName(INSTALL_REFERRER_CLIENT)
        } catch (e: ClassNotFoundException) {
            callback.onReceiveReferrerInfo(null)
            return
        }

        if (context == null) {
            callback.onReceiveReferrerInfo(null)
            return
        }

        // Any stored fetch time above zero counts as fetched; getInstallReferrerInfo can still
        // give null there if the stored URL is empty or either timestamp is zero.
        if (!SharedPreferenceManager.getInstallReferrerFetched()) {
            try {
                getInstallReferrer(context, callback)
            } catch (e: Exception) {
                Log.e(TAG, "Install referrer fetch fail.")
                e.printStackTrace()
                callback.onReceiveReferrerInfo(null)
            }
        } else {
            GLog.d(TAG, "install referrer already fetched")
            callback.onReceiveReferrerInfo(SharedPreferenceManager.getInstallReferrerInfo())
        }
    }

    /**
     * The timestamps are kept in seconds, as read from the referrer response.
     */
    data class InstallReferrerInfo(val referrer: String, val clickTimeStamp: Long, val installTimestamp: Long)
}
