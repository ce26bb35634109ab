/*
 * Sends queued events to a server from one scheduled background thread. start registers a network
 * callback and schedules a single DeliveryTask that reschedules itself. That task waits on a lock
 * condition while the queue is empty or the network is down, then posts up to 50 entries as one
 * deflated request. After a failure it retries using an exponential backoff delay. signal wakes
 * the waiting task when events exist and the network is up; it is triggered by network
 * availability and by immediate logs. stop unregisters the callback, shuts the executor down and
 * flushes the queue on a new thread.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.Log.LogBase
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.model.Entry
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.util.ExponentialBackoffCounter
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.locks.ReentrantLock

class EventDelivery(
    private val appContext: Context?,
    private val urlHost: String?,
    private val urlPath: String?,
    private val networkClient: NTrackerNetworkClient?
) {
    companion object {
        private val TAG = EventDelivery::class.java.simpleName
    }

    /**
     * The lock and condition only park and wake the delivery thread. DeliveryQueue does its own
     * locking.
     */
    private val lock = ReentrantLock()
    private val nonEmptyCondition = lock.newCondition()
    private var executor: ScheduledExecutorService? = null
    private val deliveryQueue: DeliveryQueue

    private var lastRequestTime = 0L

    /**
     * Missing context or url throws NullPointerException with that label. A null networkClient
     * also fails here.
     */
    init {
        if (appContext == null) {
            throw NullPointerException("context")
        }
        if (urlHost == null || urlPath == null) {
            throw NullPointerException("url")
        }
        Objects.requireNonNull(networkClient, "networkClient")
        deliveryQueue = DeliveryQueue(appContext)
    }

    @Throws(InterruptedException::class)
    private fun await() {
        // Locking interruptibly lets shutdownNow end the wait. await releases the lock while
        // parked and has no timeout, so only signal or an interrupt wakes it.
        lock.lockInterruptibly()
        try {
            nonEmptyCondition.await()
        } finally {
            lock.unlock()
        }
    }

    private val isEmptyQueues: Boolean
        get() {
            return deliveryQueue.isEmpty
        }

    private val isNetworkAvailable: Boolean
        get() = NetworkUtil.isNetworkAvailable(appContext)

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            // Regaining a network may release a task that was parked only because the device was
            // offline.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                GLog.d(TAG, "network onAvailable")
                signal()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                GLog.d(TAG, "network onLost")
            }
        }

    private fun registerNetworkCallback() {
        GLog.d(TAG, "registerDefaultNetworkCallback")
        (appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            // API 24 and later follow the default network. Older versions watch any cellular or
            // Wi-Fi network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerDefaultNetworkCallback(networkCallback)
            } else {
                registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build(),
                    networkCallback
                )
            }
        }
    }

    private fun scheduleTask(runnable: Runnable?, delay: Long) {
        // After stop the executor is null or shut down, so the task stops rescheduling itself. A
        // rejected schedule is swallowed.
        if (runnable == null) return

        if (executor == null || executor!!.isShutdown) {
            GLog.d(TAG, "scheduleTask : executor is shutdown.")
            return
        }
        try {
            executor!!.schedule(runnable, delay, TimeUnit.MILLISECONDS)
        } catch (ignore: Exception) {
        }
    }

    private fun sendRequest(headers: Map<String, String>?, content: String) {
        if (!TextUtils.isEmpty(content)) {
            // Headers are copied into a mutable map, and the body is deflated before posting.
            val request = NTrackerNetworkRequest(urlHost!!, urlPath!!, headers.orEmpty().toMutableMap(), content)
            request.deflate()
            val networkResponse = networkClient?.post(request)
            if (networkResponse != null) {
                if (networkResponse.isSuccess()) {
                    GLog.d(TAG, "sendRequest process success")
                } else {
                    GLog.e(TAG, "sendRequest process failed : " + networkResponse.statusString)
                    // RuntimeException 발생
                    // 목적: DeliveryQueue consume() 함수내 finally 로 연결하기 위해
                    throw RuntimeException(networkResponse.statusString)
                }
            } else {
                // A null response also throws, so DeliveryQueue.consume requeues the batch.
                throw RuntimeException("networkResponse is null.")
            }
        } else {
            // Empty content is rejected as an error, which requeues the batch as well.
            throw IllegalArgumentException("content")
        }
    }

    private fun signal() {
        // Signalling wakes the single waiting delivery thread, and only when there is something to
        // send and a network.
        if (!isEmptyQueues && isNetworkAvailable) {
            try {
                lock.lockInterruptibly()
                try {
                    nonEmptyCondition.signal()
                } finally {
                    lock.unlock()
                }
            } catch (ignore: InterruptedException) {
            }
        }
    }

    inner class DeliveryTask : Runnable, DeliveryQueue.Consumer {
        /**
         * Built with 5000, 3 and five minutes in milliseconds. It is reset after each successful
         * batch.
         */
        private val requestSendingBackoffCounter =
            ExponentialBackoffCounter(5000, 3F, MINUTES.toMillis(5))

        @Throws(InterruptedException::class)
        override fun consume(entries: List<Entry>) {
            val batch = Entry.toJSONArray(entries)
            // An empty batch returns without a request, which consume counts as delivered.
            if (batch.length() == 0) {
                return
            }

            val requestContent = NTrackerNetworkRequest.makeRequestContent(batch)
            GLog.d(TAG, "send event request: $requestContent")

            val headers = NTrackerContext.instance.httpHeader()

            sendRequest(headers.toMap(), requestContent)
        }

        override fun run() {
            if (executor!!.isShutdown) {
                return
            }

            // Both conditions are rechecked after each wakeup, so a stray signal sends the task
            // back to waiting. An interrupt, as from shutdownNow, ends the task without
            // rescheduling it.
            while (isEmptyQueues || !NetworkUtil.isNetworkAvailable(appContext)) {
                GLog.d(TAG, ">>>>>>>> start wait [${deliveryQueue.size()}] <<<<<<<<")
                try {
                    await()
                } catch (ignore: InterruptedException) {
                    return
                }
            }

            GLog.d(TAG, ">>>>>>>> wake up <<<<<<<< ")
            // The queue can drain between the wakeup and this check. Retry in 60000 / 30 = 2000
            // ms.
            if (deliveryQueue.isEmpty) {
                GLog.d(TAG, ">>>>>>>> emtpy <<<<<<<< ")
                scheduleTask(this, MINUTES.toMillis(1) / 30)
                return
            }

            try {
                // An InterruptedException means the send failed and the entries were put back, so
                // the next try waits for the next backoff delay.
                deliveryQueue.consume(this, 50)
            } catch (ignore: InterruptedException) {
                scheduleTask(this, requestSendingBackoffCounter.nextBackoff())
                return
            }
            requestSendingBackoffCounter.reset()
            lastRequestTime = System.currentTimeMillis()

            // After a successful batch, the next one is attempted one second later.
            scheduleTask(this, SECONDS.toMillis(1))
        }
    }

    private fun unregisterNetworkCallback() {
        GLog.d(TAG, "unregisterNetworkCallback")
        (appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(
            networkCallback
        )
    }

    fun offer(log: LogBase) {
        // Throws if serialize returns null. Logs that are not immediate are picked up the next
        // time the task checks the queue.
        deliveryQueue.offer(log.serialize()!!)
        if (log.immediate) {
            signal()
        }
    }

    /**
     * A non-null executor means delivery is already running, so a repeated start only logs. The
     * first run comes after 60000 / 60 = 1000 ms.
     */
    fun start() {
        try {
            if (executor != null) {
                GLog.d(TAG, "delivery executor is not terminated")
                return
            }

            registerNetworkCallback()

            executor = Executors.newSingleThreadScheduledExecutor()
            scheduleTask(DeliveryTask(), MINUTES.toMillis(1) / 60)
        } catch (ignore: Exception) {
        }
        GLog.d(TAG, "event delivery started!")
    }

    fun stop() {
        if (executor == null) {
            GLog.i(TAG, "event delivery is already closed")
            return
        }
        try {
            unregisterNetworkCallback()
            // shutdownNow interrupts the delivery thread so it leaves await; stop waits at most 10
            // ms for it to end.
            executor!!.shutdownNow()
            executor!!.awaitTermination(10L, TimeUnit.MILLISECONDS)
        } catch (ignore: Exception) {
        } finally {
            // Cleared even if shutdown fails, so a later start can create a new executor.
            executor = null
        }
        try {
            // Flushing runs on its own thread, so stop does not block on database writes.
            Thread {
                deliveryQueue.flush()
            }.start()
        } catch (ignore: Exception) {
        }
        GLog.d(TAG, "event delivery stopped.")
    }

}
