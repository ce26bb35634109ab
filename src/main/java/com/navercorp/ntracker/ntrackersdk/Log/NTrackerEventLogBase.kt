/*
 * Builds the body shared by event logs: the event name plus, when present, tags and parameters,
 * each stored as a JSON string rather than a nested object. Subclasses fix the log type and may
 * add fields on top of this result.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.util.GLog
import org.json.JSONObject

internal open class NTrackerEventLogBase(
    logType: NTrackerLogType,
    nTrackerContext: NTrackerContext,
    immediate: Boolean,
    open val eventName: String,
    private val eventParam: Map<String, Any>?,
    private val tags: Map<String, String>?,
) : LogBase(logType, nTrackerContext, immediate) {

    override fun toJsonObject(): JSONObject {
        // Fields are collected in a map and wrapped in a JSONObject at the end, so a failed
        // conversion simply leaves its key out.
        val jsonObject = mutableMapOf<String, Any>("event_name" to eventName)

        // A null or empty map adds no key. If conversion throws, the map is logged and the event
        // is still built without that field.
        if (tags != null && tags.isNotEmpty()) {
            var jsonStr: String? = null
            try {
                val tagsJsonObject = JSONObject(tags)
                jsonStr = tagsJsonObject.toString()
            } catch (e: Exception) {
                GLog.e("NTracker.EventLogBase", tags.toString())
                e.printStackTrace()
            }
            jsonStr?.let { jsonObject["svc_tags"] = jsonStr }
        }

        if (eventParam != null && eventParam.isNotEmpty()) {
            var jsonStr: String? = null
            try {
                val eventParamJsonObject = JSONObject(eventParam)
                jsonStr = eventParamJsonObject.toString()
            } catch (e: Exception) {
                GLog.e("NTracker.EventLogBase", eventParam.toString())
                e.printStackTrace()
            }
            jsonStr?.let { jsonObject["event_param"] = jsonStr }
        }

        return JSONObject(jsonObject)
    }
}
