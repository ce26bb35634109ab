/*
 * Sends heartbeat log entries over the network and saves each successful response body as sampling
 * info. start() either sends a single heartbeat on a new thread when isExternalBuild is set, or
 * runs a Timer that first fires after 100 ms and then every HEARTBEAT_INTERVAL. Each heartbeat
 * goes through sendHeartbeat, which builds a numbered NTrackerLogHeartbeat, wraps it in a
 * JSONArray and request content, then hands it to sendRequest to post. stop() cancels the timer
 * and resets the sequence, so the next start numbers heartbeats from 0 again.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.text.TextUtils

import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogHeartbeat
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray

internal class HeartbeatDelivery(private val appContext: Context?,
                                 private val urlHost: String?,
                                 private val urlPath: String?,
                                 private val networkClient: NTrackerNetworkClient?) {
    /**
     * Period in milliseconds between timer runs, one minute.
     */
    private val HEARTBEAT_INTERVAL: Long = 60000
    private var timer: Timer? = null
    /**
     * Advanced on the timer thread by sendHeartbeat and reset to 0 by stop.
     */
    private var heartbeatSequence = 0

    private fun sendHeartbeat() {
        val ntracker = NTrackerContext.instance
        // Post-increment, so the first heartbeat after start carries 0, the next 1, and so on.
        val heartbeat = NTrackerLogHeartbeat(ntracker, heartbeatSequence++)
        val payload = JSONArray()
        payload.put(heartbeat.getJsonObject())
        val requestContent = NTrackerNetworkRequest.makeRequestContent(payload)
        GLog.d(TAG, "send heartbeat request: $requestContent")
        sendRequest(ntracker.httpHeader().toMap(), requestContent)
    }

    private fun sendRequest(httpHeader: Map<String, String>, requestContent: String?) {
        // Null or empty content ends here with an error log and no network call.
        if (TextUtils.isEmpty(requestContent)) {
            GLog.e(TAG, "heartbeat send failed : no data")
            return
        }

        // urlHost and urlPath must be non-null by now, or !! throws on the sending thread.
        val request = NTrackerNetworkRequest(urlHost!!, urlPath!!, httpHeader.toMutableMap(), requestContent)
        // A null networkClient yields a null response, which ends in the plain "heartbeat send
        // failed" log.
        val response = networkClient?.post(request)

        // Sampling info is updated only on success with a non-null body; otherwise the stored
        // value is left as it was.
        if (response?.isSuccess() == true) {
            GLog.d(TAG, "heartbeat send success!")
            response.body?.let {
                SharedPreferenceManager.setSamplingInfo(it)
            }
        } else {
            if (response != null)
                GLog.e(TAG, "heartbeat send failed : " + response.statusString)
            else
                GLog.e(TAG, "heartbeat send failed")
        }
    }

    fun start() {
        if (NTrackerContext.instance.isExternalBuild) {
            // One-shot send with no timer, which is why stop also returns early for this build.
            Thread(Runnable { sendHeartbeat() }).start()
            return
        }
        GLog.d(TAG, "start heartbeat")
        timer = Timer()
        // Fixed rate: runs keep to the schedule measured from the first start rather than from the
        // end of the previous run.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                sendHeartbeat()
            }
        }, 100, HEARTBEAT_INTERVAL)
    }

    fun stop() {
        if (NTrackerContext.instance.isExternalBuild) {
            return
        }
        GLog.d(TAG, "stop heartbeat")
        if (timer != null) {
            timer?.cancel()
        }
        timer = null
        // Restarting after stop numbers heartbeats from 0 again.
        heartbeatSequence = 0
    }

    companion object {
        private val TAG = HeartbeatDelivery::class.java.simpleName
    }
}
