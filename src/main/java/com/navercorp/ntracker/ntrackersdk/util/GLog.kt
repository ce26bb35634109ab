package com.navercorp.ntracker.ntrackersdk.util

import android.util.Log

/**
 * SDK log. d, i and w are written only while debug is on; e and always are always written.
 */
object GLog {
    private const val PREFIX = "NTracker."

    @Volatile
    var debug = false

    fun d(tag: String?, msg: String) {
        if (debug) {
            Log.d(PREFIX + tag, msg)
        }
    }

    fun i(tag: String?, msg: String) {
        if (debug) {
            Log.i(PREFIX + tag, msg)
        }
    }

    fun w(tag: String?, msg: String, tr: Throwable? = null) {
        if (debug) {
            Log.w(PREFIX + tag, msg, tr)
        }
    }

    fun e(tag: String?, msg: String, tr: Throwable? = null) {
        Log.e(PREFIX + tag, msg, tr)
    }

    fun always(tag: String?, msg: String) {
        Log.i(PREFIX + tag, msg)
    }
}
