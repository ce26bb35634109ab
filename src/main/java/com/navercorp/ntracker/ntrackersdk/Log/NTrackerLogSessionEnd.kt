/*
 * Session-end log that carries only the session length in whole seconds and is always sent
 * immediately.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import android.os.SystemClock
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import kotlin.math.max
import org.json.JSONObject

internal class NTrackerLogSessionEnd(nTrackerContext: NTrackerContext)
    : LogBase(LogType, nTrackerContext, true) {

     companion object {
         val LogType = NTrackerLogType.SESSION_END
     }

    override fun toJsonObject(): JSONObject {
        val sessionDurationMillis =
            SystemClock.elapsedRealtime() -
                    NTrackerContext.instance.sessionStartElapsedRealTime

        // Integer division truncates, so 59,999 ms gives 59, and a negative difference is clamped
        // to 0. The start time is read from NTrackerContext.instance, not from the context passed
        // in.
        return JSONObject(mapOf(
            "session_duration" to max(0L, sessionDurationMillis / 1000)
        ))
    }

}
