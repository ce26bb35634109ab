/*
 * Passes logs from callers to EventDelivery through a bounded queue drained by one background
 * thread. offer never blocks, so when the 256-slot queue is full the log is dropped.
 * DispatcherTask takes logs one at a time and hands each to dispatch. Before forwarding the first
 * app-open or conversion log, dispatch asks NTrackerContext to update the ADID, and it does so
 * only once.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.Log.LogBase
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogAppOpen
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogConversionEvent
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.util.Objects
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EventDispatcher(
    private val appContext: Context?,
    private val eventDelivery: EventDelivery?
) {
    companion object {
        private val TAG = EventDispatcher::class.java.simpleName
        private const val QUEUE_CAPACITY = 256
    }

    private var executor: ExecutorService? = null
    private val logChannel: BlockingQueue<LogBase> = ArrayBlockingQueue(QUEUE_CAPACITY)
    /**
     * Read and written only inside dispatch, which runs on the single dispatcher thread.
     */
    private var adidUpdated = false

    init {
        Objects.requireNonNull(appContext, "context")
        Objects.requireNonNull(eventDelivery, "deliveryQueue")
    }

    inner class DispatcherTask : Runnable {
        override fun run() {
            GLog.d(TAG, ">>>>>>>> start dispatcher task <<<<<<<<")
            // take blocks until a log arrives. An interrupt ends the loop.
            while (!Thread.interrupted()) {
                try {
                    dispatch(logChannel.take())
                } catch (e: InterruptedException) {
                    GLog.d(TAG, "dispatcher task thread interrupted")
                    break
                }
            }
            GLog.d(TAG, ">>>>>>>> exit dispatcher task <<<<<<<<")
        }
    }

    private fun dispatch(log: LogBase) {

        if (!adidUpdated) {
            log.apply {
                // Only these two log types trigger the ADID update. All other logs are forwarded
                // unchanged.
                if (this is NTrackerLogAppOpen || this is NTrackerLogConversionEvent) {
                    NTrackerContext.instance.updateADID()
                    adidUpdated = true
                }
            }
        }

        eventDelivery?.offer(log)
    }

    fun offer(log: LogBase) {
        logChannel.offer(log)
    }

    fun start() {
        try {
            // Only the first start creates the executor and task. Later calls log and return.
            if (executor != null) {
                GLog.d(TAG, "dispatcher executor is not terminated")
                return
            }
            executor = Executors.newSingleThreadExecutor()
            executor!!.execute(DispatcherTask())
        } catch (ignore: Exception) {
        }
        GLog.d(TAG, "event dispatcher started!")
    }
}
