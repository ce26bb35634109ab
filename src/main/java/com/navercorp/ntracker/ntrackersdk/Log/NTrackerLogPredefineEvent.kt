/*
 * Predefined event log. It only fixes the log type to PREDEFINE_EVENT and passes the name,
 * parameters and tags unchanged to the shared event body builder.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext

internal class NTrackerLogPredefineEvent(
    nTrackerContext: NTrackerContext,
    immediate: Boolean,
    override val eventName: String,
    private val eventParam: Map<String, Any>?,
    private val tags: Map<String, String>?,
) : NTrackerEventLogBase(
    LogType,
    nTrackerContext,
    immediate = immediate,
    eventName,
    eventParam,
    tags
) {
    companion object {
        val LogType = NTrackerLogType.PREDEFINE_EVENT
    }
}
