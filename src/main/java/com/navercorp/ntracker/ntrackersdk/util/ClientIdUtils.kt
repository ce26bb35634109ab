/*
 * Derives a client id by MD5-hashing the device ANDROID_ID and turns an id into a sampling bucket.
 * getClientId returns fixed marker strings instead of an id when the context is null or the hash
 * comes back empty.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.provider.Settings

import java.security.NoSuchAlgorithmException

object ClientIdUtils {
    private val TAG = ClientIdUtils::class.java.simpleName

    @Throws(NoSuchAlgorithmException::class)
    private fun generateClientId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return StringUtils.hashMD5(androidId)
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getClientId(context: Context?): String {
        // Marker string rather than an exception, so callers always get a non-null id.
        if (context == null) return "INVALID-CLIENT-ID"
        var id = generateClientId(context)
        if (id.isEmpty()) {
            id = "CLIENT-ID_GENERATION-FAIL"
        }
        return id
    }

    // Maps the last three hex digits of the id to a bucket in 0..99.
    fun getSamplingIndex(deviceId: String): Int {
        // Integer.MAX_VALUE lies outside the buckets and marks the id as unusable.
        if (deviceId.isEmpty()) return Integer.MAX_VALUE

        var index = Integer.MAX_VALUE
        try {
            // Example: "…ab3f" takes "b3f" = 2879, then 2879 % 100 = 79; ids shorter than three
            // characters use the whole string.
            index = Integer.parseInt(deviceId.takeLast(3), 16)
            index %= 100
        } catch (e: RuntimeException) { }

        return index
    }
}
