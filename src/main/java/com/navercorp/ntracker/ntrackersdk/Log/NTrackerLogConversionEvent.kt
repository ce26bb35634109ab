/*
 * Adds install and device attribution fields to the event body for conversion logs. Tags are
 * always passed as null, so these logs never carry svc_tags.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import org.json.JSONObject

internal class NTrackerLogConversionEvent(
    nTrackerContext: NTrackerContext,
    immediate: Boolean,
    override val eventName: String,
    private val eventParam: Map<String, Any>?,
    private val referrer: String?,
    private val installReferrer: String?
) : NTrackerEventLogBase(
    LogType,
    nTrackerContext,
    immediate = immediate,
    eventName,
    eventParam,
    null
) {
    companion object {
        val LogType = NTrackerLogType.CONVERSION_EVENT
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = super.toJsonObject()

        val deviceInfo = this.nTrackerContext.deviceInfo
        jsonObject.put("last_boot_ts", deviceInfo.bootTime)
        jsonObject.put("build", deviceInfo.appVersionCode)
        jsonObject.put("bundle_id", deviceInfo.packageName)
        // With org.json, putting a null value removes the key, so a missing referrer or install
        // referrer produces no app_link or install_ref field.
        jsonObject.put("app_link", referrer)
        jsonObject.put("install_ref", installReferrer)
        // The Android ID and the advertising ID are included only when the matching logging option
        // is enabled. The app set ID is sent under the idfv key whenever it is non-empty.
        if (nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.COLLECT_ANDROIDID)) {
            jsonObject.put("ssaid", deviceInfo.androidId)
        }
        if (nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.COLLECT_ADID)) {
            jsonObject.put("adid", nTrackerContext.adid)
        }

        if (nTrackerContext.appSetID.isNotEmpty()) {
            jsonObject.put("idfv", nTrackerContext.appSetID)
        }

        return jsonObject
    }

}
