package com.navercorp.ntracker.ntrackersdk.util

/**
 * Delays for retrying a failed send: the first is initialMillis, each next one is multiplier
 * times the last, never more than maxMillis. reset() starts the sequence over.
 */
class ExponentialBackoffCounter(
    private val initialMillis: Long,
    private val multiplier: Float,
    private val maxMillis: Long
) {
    private var current = initialMillis

    @Synchronized
    fun nextBackoff(): Long {
        val backoff = current
        current = minOf((current * multiplier).toLong(), maxMillis)
        return backoff
    }

    @Synchronized
    fun reset() {
        current = initialMillis
    }
}
