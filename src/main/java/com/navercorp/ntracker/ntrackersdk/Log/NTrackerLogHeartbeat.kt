/*
 * Builds a lightweight heartbeat payload outside the LogBase hierarchy, so it gets no per-log
 * sequence number, client timestamp or network fields.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import org.json.JSONObject

internal class NTrackerLogHeartbeat(
    private val nTrackerContext: NTrackerContext,
    private val sequence: Int
) {

    @Synchronized
    fun getJsonObject(): JSONObject {
        val deviceInfo = this.nTrackerContext.deviceInfo
        val jsonObject = JSONObject()
        jsonObject.put("device_id", nTrackerContext.deviceID)
        jsonObject.put("os", "Android")
        jsonObject.put("os_ver", deviceInfo.platformVersion)
        jsonObject.put("service_id", nTrackerContext.serviceID)
        jsonObject.put("app_ver", deviceInfo.appVersionName)
        jsonObject.put("sdk_ver", "1.0.0")
        // log_id is the bare session id, without the padded sequence suffix that LogBase appends.
        jsonObject.put("log_id", this.nTrackerContext.sessionId)
        // sdk_type is always "app" here, unlike LogBase, which switches to "app.ext" for external
        // builds.
        jsonObject.put("sdk_type", "app")
        jsonObject.put("device_type", deviceInfo.screenSizeType)

        if (nTrackerContext.userID.isNotEmpty()) {
            jsonObject.put("user_id", nTrackerContext.userID)
        }

        if (nTrackerContext.nidIDNO.isNotEmpty()) {
            jsonObject.put("mbr_id_no", this.nTrackerContext.nidIDNO)
        }

        val logType = NTrackerLogType.HEARTBEAT
        jsonObject.put("log_name", logType.logName)
        jsonObject.put("schema_ver", logType.schemaVersion())

        return jsonObject
    }
}
