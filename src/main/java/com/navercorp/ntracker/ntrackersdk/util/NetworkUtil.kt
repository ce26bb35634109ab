/*
 * Classifies the device's active connection as a string for the SDK, and reports whether any
 * active network exists. On API 23 and later it reads NetworkCapabilities of the active network;
 * below that it falls back to NetworkInfo. A cellular connection is reported as the telephony
 * network type code when READ_PHONE_STATE is granted, otherwise as "cellular".
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.support.v4.content.ContextCompat

object NetworkUtil {
    private val TAG: String = NetworkUtil::class.java.simpleName
    private const val NETWORK_TYPE_WIFI = "wifi"
    private const val NETWORK_TYPE_CELLULAR = "cellular"
    private const val NETWORK_TYPE_NONE = "none"

    /**
     * The lint warning is suppressed because READ_PHONE_STATE is checked by hand just below.
     */
    @SuppressLint("MissingPermission")
    private fun getCellularNetworkType(context: Context?): String {
        if(context == null) return NETWORK_TYPE_CELLULAR
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return NETWORK_TYPE_CELLULAR
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let {
            // The integer code becomes the result, for example "13" for
            // TelephonyManager.NETWORK_TYPE_LTE.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.dataNetworkType
            } else {
                it.networkType
            }.toString()
        }
    }

    fun getNetworkType(context: Context?): String {
        context ?: return NETWORK_TYPE_NONE
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = it.getNetworkCapabilities(it.activeNetwork) ?: return NETWORK_TYPE_NONE
                // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports
                // reports "wifi"; a network with only other transports, such as ethernet, reports
                // "none".
                if (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NETWORK_TYPE_WIFI
                if (!network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NETWORK_TYPE_NONE
                return getCellularNetworkType(context)
            } else {
                // Below API 23 a null NetworkInfo or any type other than Wi-Fi or mobile falls
                // through to "none"; connection state is not checked here.
                it.activeNetworkInfo?.let { network ->
                    if(network.type == ConnectivityManager.TYPE_WIFI) return NETWORK_TYPE_WIFI
                    if(network.type == ConnectivityManager.TYPE_MOBILE) return getCellularNetworkType(context)
                }
                return NETWORK_TYPE_NONE
            }
        }
    }

    fun isNetworkAvailable(context: Context?) : Boolean {
        context ?: return false
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, any active network with capabilities counts as available;
                // below that it must be connected or connecting.
                it.getNetworkCapabilities(it.activeNetwork) ?: return false
            } else {
                it.activeNetworkInfo.let { networkInfo ->
                    if (networkInfo == null || !networkInfo.isConnectedOrConnecting) return false
                }
            }
        }
        return true
    }
}
