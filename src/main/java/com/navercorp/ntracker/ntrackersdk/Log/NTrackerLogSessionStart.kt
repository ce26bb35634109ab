/*
 * Declares the session-start log, passing the SESSION_START type and true to LogBase and building
 * an empty JSON payload.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import org.json.JSONObject

class NTrackerLogSessionStart internal constructor(nTrackerContext: NTrackerContext) :
    LogBase(
        logType,
        nTrackerContext,
        true
    ) {

    override fun toJsonObject(): JSONObject {
        val param = mutableMapOf<String, Any>()
        return JSONObject(param)
    }

    companion object {
        private val LogType: NTrackerLogType = NTrackerLogType.SESSION_START
        val logType: NTrackerLogType
            get() = LogType
    }
}
