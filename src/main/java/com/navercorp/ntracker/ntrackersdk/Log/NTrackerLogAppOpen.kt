/*
 * App-open log, built with isNecessary set to true; it adds nothing beyond what its parent's
 * toJsonObject produces.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import org.json.JSONObject

internal class NTrackerLogAppOpen(nTrackerContext: NTrackerContext)
: NTrackerVerboseLogBase(
    LogType,
    nTrackerContext,
    isNecessary = true
) {

    companion object {
        val LogType = NTrackerLogType.APP_OPEN
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = super.toJsonObject()
        return jsonObject
    }
}
