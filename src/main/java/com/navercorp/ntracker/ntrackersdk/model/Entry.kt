/*
 * Holds one log payload as a JSON string, together with its creation time, an ID that is -1 until
 * assigned, and a failed flag, and turns lists of entries into a JSON array. The factories return
 * null for null, empty or oversize data. toJSONArray skips entries already marked dirty and marks
 * as dirty any entry whose text does not parse to a non-empty JSON object.
 */
package com.navercorp.ntracker.ntrackersdk.model

import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class Entry private constructor(
    val timestamp: Long,
    private val data: String,
    @field:Volatile var entryId: Long,
    var failed: Boolean = false
) {

    @Volatile
    var isDirty = false
        private set

    /**
     * The byte factory gives new entries -1, so any ID of zero or more counts as inserted.
     */
    val isInserted: Boolean
        get() = entryId > -1


    fun jsonString(): String {
        return this.data
    }

    companion object {
        const val MAX_ENTRY_DATA_SIZE = 100 * 1024

        private val TAG: String = Entry::class.java.simpleName
        val CHARSET = Charset.forName("utf-8")

        fun create(bytes: ByteArray?): Entry? {
            if (bytes == null) {
                GLog.d(TAG, "bytes is null.")
                return null
            }
            // The limit is 100 * 1024 = 102400 bytes, so a 102401-byte array is refused before it
            // is decoded.
            if (bytes.size > MAX_ENTRY_DATA_SIZE) {
                GLog.d(TAG, "bytes is too long.")
                return null
            }
            val timestamp = System.currentTimeMillis()
            val message = String(bytes, CHARSET)
            return create(timestamp, message, -1, false)
        }

        fun create(timestamp: Long, message: String?, entityId: Long, failed: Boolean): Entry? {
            if (message.isNullOrEmpty()) {
                GLog.d(TAG, "data is empty.")
                return null
            }
            // Here the limit is compared with the string's character count, not with its encoded
            // byte length.
            if (message.length > MAX_ENTRY_DATA_SIZE) {
                GLog.d(TAG, "bytes is too long.")
                return null
            }
            return Entry(timestamp, message, entityId, failed)
        }

        fun toJSONArray(entries: List<Entry>): JSONArray {
            val jsonArray = JSONArray()
            for (entry in entries) {
                if (entry.isDirty) {
                    continue
                }
                val message = entry.jsonString()
                try {
                    val obj = JSONObject(message)
                    if (obj.length() > 0) {
                        // An entry flagged failed gets "retry": 1 on the parsed copy placed in the
                        // array, while its stored data string stays unchanged.
                        if (entry.failed) {
                            obj.put("retry", 1)
                        }
                        jsonArray.put(obj)
                    } else {
                        entry.isDirty = true
                        GLog.e(TAG, "entry object is invalid.")
                    }
                } catch (ex: java.lang.Exception) {
                    entry.isDirty = true
                    GLog.w(TAG, "invalid bytes of event received. ignore it.", ex)
                }
            }
            GLog.d(TAG, "toJSONArray : " + jsonArray.length())
            return jsonArray
        }
    }
}
