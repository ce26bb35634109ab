/*
 * Holds what one POST needs: URL parts, timeouts, headers and a byte body. makeRequestContent
 * builds the JSON text, which the String constructor encodes as UTF-8. deflate can then compress
 * the body in place and set the encoding header, so it must run before a client reads body and
 * headerFields.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.navercorp.ntracker.ntrackersdk.util.CompressionUtils
import com.navercorp.ntracker.ntrackersdk.util.GLog

import java.net.URL
import java.nio.charset.Charset

import org.json.JSONArray
import org.json.JSONObject

class NTrackerNetworkRequest {

    companion object {
        /**
         * Timeouts are in milliseconds: 30 s to connect, 10 s to read.
         */
        private const val DEFAULT_CONNECT_TIMEOUT = 30_000
        private const val DEFAULT_REQUEST_TIMEOUT = 10_000
        private val CHARSET = Charset.forName("utf-8")
        private const val MIN_COMPRESS_SIZE = 4096
        private const val CONTENT_TYPE = "Content-Type"
        private const val CONTENT_ENCODING = "Content-Encoding"
        private const val HTTP_HEADER_VALUE_CONTENT_TYPE = "application/json; charset=UTF-8"
        private const val HTTP_HEADER_VALUE_CONTENT_ENCODING = "deflate"

        private val TAG = NTrackerNetworkRequest::class.java.simpleName

        /**
         * Builds {"packet_timestamp": current epoch ms, "logs": events}; any failure is rethrown
         * as RuntimeException.
         */
        fun makeRequestContent(events: JSONArray): String {
            try {
                val dataMap = mapOf(
                    Pair("packet_timestamp", System.currentTimeMillis()),
                    Pair("logs", events)
                )
                return JSONObject(dataMap).toString()
            } catch (e: Exception) {
                throw RuntimeException("failed to make content of event request", e)
            }
        }
    }

    val connectTimeout = DEFAULT_CONNECT_TIMEOUT
    val requestTimeout = DEFAULT_REQUEST_TIMEOUT
    private var urlHost: String
    private var urlPath: String
    val headerFields: MutableMap<String, String>
    var body: ByteArray? = null
        private set
    private var minimumDeflateSize = MIN_COMPRESS_SIZE

    constructor(urlHost: String, urlPath: String, headerFields: MutableMap<String, String>, body: String?) : this(urlHost, urlPath, headerFields, body?.toByteArray(CHARSET))

    constructor(urlHost: String, urlPath: String, headerFields: MutableMap<String, String>?, body: ByteArray?) {
        this.urlHost = urlHost
        this.urlPath = urlPath
        // A given map is used as is, not copied, so headers added later also appear in the
        // caller's map; Content-Type is added only if the caller set none.
        this.headerFields = headerFields ?: mutableMapOf()
        if (!this.headerFields.containsKey(CONTENT_TYPE)) {
            this.headerFields[CONTENT_TYPE] = HTTP_HEADER_VALUE_CONTENT_TYPE
        }
        this.body = body
    }

    private fun getUrlString() = "${urlHost}${urlPath}"

    fun deflate() {
        val body = this.body ?: return
        // Bodies under 4096 bytes stay as they are: a 4095-byte body is kept, while a 5000-byte
        // one is deflated and gets Content-Encoding: deflate.
        if (body.size < minimumDeflateSize) {
            return
        }

        try {
            val compressed = CompressionUtils.deflate(body)
            GLog.d(TAG, "deflated : ${body.size} -> ${compressed.size}")
            this.body = compressed
            this.headerFields[CONTENT_ENCODING] = HTTP_HEADER_VALUE_CONTENT_ENCODING
        } catch (e: Exception) {
            // on failure the body is sent uncompressed
        }
    }

    /**
     * Rebuilt on every read by joining host and path with no separator; null if the result is not
     * a valid URL.
     */
    val url: URL?
        get() {
            return try {
                URL(getUrlString())
            } catch (e: Exception) {
                null
            }
        }

    override fun toString(): String {
        return StringBuilder().apply {
            append("HttpRequest{")
            append("url=").append(getUrlString())
            append(", headerFields=").append(headerFields)
            // Only the body size is shown, 0 when there is no body.
            append(", body.length=").append(body?.size ?: 0)
            append("}")
        }.toString()
    }
}
