/*
 * Carries the outcome of one POST: either a status code, headers and body text, or the exception
 * that stopped the exchange. isSuccess judges the outcome, and statusString describes it in one
 * line for logs.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.net.HttpURLConnection

class NTrackerNetworkResponse {

    companion object {
        private val TAG = NTrackerNetworkResponse::class.java.simpleName
    }

    private var networkRequest: NTrackerNetworkRequest
    private var error: Exception? = null
    var statusCode: Int
        private set
    var body: String? = null
        private set
    var headerFields: Map<String, String>? = null
        private set

    constructor(networkRequest: NTrackerNetworkRequest, statusCode: Int, headerFields: Map<String, String>, body: String?) {
        this.networkRequest = networkRequest
        this.statusCode = statusCode
        this.headerFields = headerFields
        this.body = body
    }

    /**
     * In the failure form, statusCode is 0 and headers and body stay null.
     */
    constructor(networkRequest: NTrackerNetworkRequest, error: Exception) {
        this.networkRequest = networkRequest
        this.statusCode = 0
        this.error = error
    }

    /**
     * 2xx counts as success, and so do 400 and 413, each logged with a warning; any other code, 0
     * included, returns false.
     */
    private fun checkStatusCode(): Boolean {
        if (statusCode in 200..299) {
            return true
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            GLog.w(TAG, "bad request status received. some of event data may corrupted. do not resend.; statusCode = ${this.statusCode}")
            return true
        } else if (statusCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
            GLog.w(TAG, "payload too large. ignore retry.; statusCode = ${this.statusCode}")
            return true
        }

        GLog.d(TAG, "[HttpError] statusCode = $statusCode responseMessage : $body")
        return false
    }

    /**
     * An error's toString wins; otherwise it reads e.g. "[HttpError] statusCode = 500,
     * responseBody : ...", even for successful codes.
     */
    val statusString: String
        get() {
            error?.let {
                return it.toString()
            }

            val sb = StringBuilder(128)
            sb.append("[HttpError] statusCode = $statusCode")
            body?.let {
                sb.append(", responseBody : $it")
            }
            return sb.toString()
        }

    fun isSuccess(): Boolean {
        // The error check comes first, so a failed exchange never reaches the status rules.
        if (error != null) {
            return false
        }
        return checkStatusCode()
    }
}
