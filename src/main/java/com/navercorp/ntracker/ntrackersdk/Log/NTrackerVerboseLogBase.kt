/*
 * Builds the shared device-information payload for logs that extend this class, reading values
 * from the context's DeviceInfo. Identifiers are added only when the logging options or the stored
 * app set ID allow it.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import com.navercorp.ntracker.ntrackersdk.util.DeviceInfo
import org.json.JSONObject

open class NTrackerVerboseLogBase(type: NTrackerLogType, nTrackerContext: NTrackerContext, isNecessary: Boolean) :
    LogBase(type, nTrackerContext, isNecessary) {

    override fun toJsonObject(): JSONObject {
        val dev: DeviceInfo = nTrackerContext.deviceInfo

        val param: MutableMap<String, Any?> = mutableMapOf()

        param["last_boot_ts"] = dev.bootTime
        param["screen_size"] = dev.displayResolution
        param["language"] = dev.language
        param["webview_ua"] = ""
        param["build"] = dev.appVersionCode
        param["bundle_id"] = dev.packageName
        param["storage_size"] = dev.storageSize
        param["first_open_yn"] = dev.isFirstOpen
        // ssaid and adid are opt-in: each key is present only when its option is in
        // loggingOptions, and otherwise the key is left out entirely rather than sent empty.
        if (nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.COLLECT_ANDROIDID)) {
            param["ssaid"] = dev.androidId
        }
        if (nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.COLLECT_ADID)
        ) {
            param["adid"] = nTrackerContext.adid
        }

        // An empty app set ID leaves idfv out of the payload.
        if (nTrackerContext.appSetID.isNotEmpty()) {
            param["idfv"] = nTrackerContext.appSetID
        }
        return JSONObject(param)
    }
}
