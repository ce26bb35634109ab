/*
 * Decides whether a log is kept under sampling by comparing this device's fixed samplingIndex with
 * rates read once, at construction, from the sampling info saved in SharedPreferenceManager. Event
 * rates are keyed by log name and event name. If reading fails, any value not yet assigned keeps
 * its default: a service rate of 100 and no event rules.
 */
package com.navercorp.ntracker.ntrackersdk.model

import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import kotlin.math.min
import org.json.JSONObject

class NTrackerSamplingInfo internal constructor(private val samplingIndex: Int) {

    val DEFAULT_SAMPLING_RATE = 100

    private var serviceSamplingRate: Int = DEFAULT_SAMPLING_RATE
    private var eventSamplingInfos: Map<String, Int> = emptyMap()

    init {
        val json = SharedPreferenceManager.getSamplingInfo()
        try {
            val jsonObject = JSONObject(json!!)
            serviceSamplingRate = jsonObject.getInt("samplingRate")

            if (jsonObject.has("samplingInfos")) {
                val samplingInfos = jsonObject.getJSONArray("samplingInfos")
                val tempSamplingInfos: MutableMap<String, Int> = LinkedHashMap()
                for (i in 0 until samplingInfos.length()) {
                    val obj = samplingInfos.getJSONObject(i)
                    // Keys join the two names with "||", for example custom_event||purchase, and
                    // checkSendLog must build exactly the same form.
                    tempSamplingInfos["${obj.getString("logName")}||${obj.getString("eventName")}"] = obj.getInt("samplingRate")
                }
                eventSamplingInfos = tempSamplingInfos
            }
        } catch (e: Exception) {
            GLog.d(TAG, "Failed to load sampling info. (${e.message})")
        }
        GLog.d(TAG, "Service Sampling Rate : $serviceSamplingRate")
        for (entry in eventSamplingInfos.entries) {
            GLog.d(TAG, "> Sampling : ${entry.key} = ${entry.value}")
        }
    }

    fun checkSendLog(type: NTrackerLogType, eventName: String?): Boolean {
        var eventSamplingRate: Int =
            eventSamplingInfos["${type.logName}||${eventName ?: ""}"] ?: DEFAULT_SAMPLING_RATE
        // An event rate can only lower the service rate. With an event rate of 80 and a service
        // rate of 50, the result is 50, so index 49 is sent and index 50 is not.
        eventSamplingRate = min(eventSamplingRate, serviceSamplingRate)
        if (samplingIndex < eventSamplingRate) {
            return true
        }
        return false
    }

    val isSampleDevice: Boolean
        get() = samplingIndex < serviceSamplingRate

    companion object {
        private val TAG = NTrackerSamplingInfo::class.java.simpleName
    }
}
