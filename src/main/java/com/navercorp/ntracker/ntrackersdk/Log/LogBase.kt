/*
 * Builds the shared envelope for log records. A subclass supplies its own fields through
 * toJsonObject; getJsonObject then adds service, device, user and session fields, and serialize
 * turns the result into UTF-8 bytes. Log ids come from one counter shared across the process and
 * are cached per instance, so serializing the same record again keeps its id. A JSONException
 * anywhere during building makes getJsonObject return null.
 */
package com.navercorp.ntracker.ntrackersdk.Log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import java.nio.charset.Charset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

abstract class LogBase protected constructor(
    val logType: NTrackerLogType,
    val nTrackerContext: NTrackerContext,
    val immediate: Boolean
) {

    /**
     * Captured once at construction, so the client timestamp reflects when the log was created,
     * not when it was serialized.
     */
    protected val timestamp: Long = System.currentTimeMillis()
    /**
     * -1 means no sequence number has been assigned yet; once assigned, the number stays fixed for
     * this instance.
     */
    private var sequence = -1

    /**
     * Subclass-specific fields. A null result makes the envelope start from an empty object, and a
     * JSONException thrown here is caught by getJsonObject, which then returns null.
     */
    protected abstract fun toJsonObject(): JSONObject?

    @Synchronized
    fun getJsonObject(): JSONObject? {
        // Records whether this call took a new number from the shared counter, so the catch block
        // only gives back a number it actually took.
        var increaseSequenceID = false
        try {
            val context = nTrackerContext.appContext
            val deviceInfo = nTrackerContext.deviceInfo
            val jsonObject = toJsonObject() ?: JSONObject()
            jsonObject.put("sdk_type", if (nTrackerContext.isExternalBuild) "app.ext" else "app")
            jsonObject.put("sdk_ver", "1.0.0")
            jsonObject.put("service_id", nTrackerContext.serviceID)
            jsonObject.put("log_name", logType.logName)
            jsonObject.put("schema_ver", logType.schemaVersion())
            jsonObject.put("client_ts", max(timestamp, 2222222222L))
            jsonObject.put("timezone", TimeZone.getDefault().id)
            jsonObject.put("os", "Android")
            jsonObject.put("os_ver", deviceInfo.platformVersion)
            jsonObject.put("device_type", deviceInfo.screenSizeType)
            jsonObject.put("device_model", deviceInfo.model)
            jsonObject.put("device_id", nTrackerContext.deviceID)
            jsonObject.put("network_type", NetworkUtil.getNetworkType(context))
            jsonObject.put("app_ver", deviceInfo.appVersionName)
            jsonObject.put("mcc_mnc", deviceInfo.mccMnc)

            // Optional user fields are added only when they are non-empty, so an empty string
            // produces no key rather than an empty value.
            if (nTrackerContext.userID.isNotEmpty()) {
                jsonObject.put("user_id", nTrackerContext.userID)
            }

            if (nTrackerContext.nidIDNO.isNotEmpty()) {
                jsonObject.put("mbr_id_no", nTrackerContext.nidIDNO)
            }

            if (nTrackerContext.userPropertyString.isNotEmpty()) {
                jsonObject.put("user_prop", nTrackerContext.userPropertyString)
            }

            // The counter yields 1 to MAX_LOG_INDEX. Once it has reached 99999 it is reset to 0
            // before incrementing, so a counter at 99998 gives 99999 and the next log gets 1.
            if (sequence < 0) {
                synchronized(atomicInteger) {
                    if (atomicInteger.get() >= MAX_LOG_INDEX) {
                        atomicInteger.set(0x0)
                    }
                    sequence = atomicInteger.incrementAndGet()
                }
                increaseSequenceID = true
            }
            // The id joins the session id and the sequence padded to six digits; for example,
            // sequence 42 gives sessionId followed by ".000042".
            jsonObject.put("log_id", nTrackerContext.sessionId + "." + sequence.toString().padStart(6, '0'))

            // Resets the shared counter again after it reaches the limit, so the next log created
            // starts from 1.
            synchronized(atomicInteger) {
                if (atomicInteger.get() >= MAX_LOG_INDEX) {
                    atomicInteger.set(0x0)
                }
            }

            return jsonObject
        } catch (e: JSONException) {
            // give back the sequence number taken for this failed log
            if (increaseSequenceID) {
                atomicInteger.decrementAndGet()
            }
            return null
        }
    }

    /**
     * Returns null when getJsonObject fails; otherwise returns the JSON text encoded as UTF-8.
     */
    fun serialize(): ByteArray? {
        val json = getJsonObject()
        if (json != null) {
            return json.toString().toByteArray(Charset.forName("utf-8"))
        }
        return null
    }

    companion object {
        /**
         * One counter for all LogBase subclasses in the process; the compound
         * check-reset-increment steps synchronize on it.
         */
        private val atomicInteger = AtomicInteger()
        const val MAX_LOG_INDEX = 99999
    }
}
