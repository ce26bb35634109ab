/*
 * Declares the set-user-ID log, tagged SET_USER_ID; it adds nothing to NTrackerVerboseLogBase, so
 * its payload is that class's device-information fields.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext

class NTrackerLogSetUserID internal constructor(nTrackerContext: NTrackerContext) :
    NTrackerVerboseLogBase(
        logType,
        nTrackerContext,
        true
    ) {

    companion object {
        private val LogType: NTrackerLogType = NTrackerLogType.SET_USER_ID
        val logType: NTrackerLogType
            get() = LogType
    }
}
