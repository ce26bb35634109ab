/*
 * Keeps serialized events in an in-memory deque that is backed by a database table, so events that
 * were never delivered can be reloaded later. The first offer loads the stored rows once. Each
 * offer then trims the deque when it is full, appends the new entry and flushes unsaved entries to
 * the database. consume pops a batch, hands it to a Consumer and deletes the rows of delivered
 * entries. On failure it puts the batch back at the head in its original order and rethrows as
 * InterruptedException. consume, flush and offer lock the instance, while isEmpty and size read
 * the deque without the lock.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.model.Entry
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper
import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.util.ArrayDeque
import java.util.Deque
import kotlin.math.min

/**
 * Persistent event delivery queue
 */
class DeliveryQueue(context: Context) {
    companion object {
        private val TAG = DeliveryQueue::class.java.simpleName
        const val TABLE_NAME = "NTRACKER_EVENTS"
        const val MAX_CACHED_ENTRY_SIZE = 2048
        const val MAX_TRUNCATE_ENTRY_SIZE = 100
    }

    /**
     * Set before the stored rows are read, so a failed read is not attempted again.
     */
    @Volatile
    private var loaded: Boolean = false
    private val entryDeque: Deque<Entry> = ArrayDeque()

    /**
     * The helper is given the same limits as the in-memory deque.
     */
    private val entryDB: DatabaseHelper = DatabaseHelper(context, TABLE_NAME).apply {
        maxCount = MAX_CACHED_ENTRY_SIZE
        truncateCount = MAX_TRUNCATE_ENTRY_SIZE
    }

    fun interface Consumer {
        @Throws(InterruptedException::class)
        fun consume(entries: List<Entry>)
    }

    @Synchronized
    private fun load() {
        if (loaded) {
            return
        }
        loaded = true

        // With more than 8192 stored rows (2048 × 4), everything is deleted instead of trimmed.
        if (entryDB.count() > MAX_CACHED_ENTRY_SIZE * 4) {
            entryDB.deleteAllEntries()
        } else {
            entryDB.truncate()
        }

        // A failure while reading is swallowed, and the queue then starts without the stored
        // events.
        try {
            val entries = entryDB.entries
            entryDeque.addAll(entries)
            GLog.d(TAG, "load : ${entryDeque.size}")
        } catch (ignore: Exception) {
        }
    }

    @Synchronized
    private fun truncate() {
        // Called only when size ≥ 2048, so at least 100 of the oldest entries are removed: 2048 −
        // 2048 + 100 = 100. Only entries that already have a database row need deleting.
        val removeCount = entryDeque.size - MAX_CACHED_ENTRY_SIZE + MAX_TRUNCATE_ENTRY_SIZE
        val removedIds = ArrayList<Long>(removeCount)
        for (i in 0 until removeCount) {
            val deleted = entryDeque.pop()
            if (deleted.isInserted) {
                removedIds.add(deleted.entryId)
            }
        }
        if (0 < removedIds.size) {
            entryDB.deleteEntries(removedIds)
        }
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun consume(consumer: Consumer, size: Int) {
        // When count is 0, the consumer is still called, with an empty list.
        val count = min(entryDeque.size, size)

        val entries = ArrayList<Entry>(count)
        val failedEntries = ArrayList<Entry>(count)

        for (i in 0 until count) {
            try {
                entries.add(entryDeque.pop())
            } catch (e: Exception) {
                return
            }
        }

        try {
            consumer.consume(entries)

            // Rows are deleted only after the consumer returns normally. Entries that were never
            // inserted have no row.
            val successIds = ArrayList<Long>(entries.size)
            entries.forEach {
                if (it.isInserted) {
                    successIds.add(it.entryId)
                }
            }
            if (successIds.isNotEmpty()) {
                entryDB.deleteEntries(successIds)
            }
        } catch (e: Exception) {
            // Any failure marks the whole batch and is rethrown as InterruptedException, which the
            // caller treats as a failed send.
            entries.forEach {
                it.failed = true
            }
            failedEntries.addAll(entries)
            throw InterruptedException(e.message)
        } finally {
            // Walking backwards with offerFirst restores the order: for [a, b, c], c goes first,
            // then b, then a, leaving a, b, c at the head. Dirty entries are not requeued. After a
            // success the list is empty, so nothing happens.
            for (i in failedEntries.size - 1 downTo 0) {
                val failedEntry = failedEntries[i]
                if (!failedEntry.isDirty) {
                    entryDeque.offerFirst(failedEntries[i])
                }
            }
        }
    }

    @Synchronized
    fun flush() {
        if (entryDeque.isEmpty()) {
            return
        }
        try {
            // Stores the id returned for each entry without one. An exception stops the loop, and
            // later entries stay unsaved until the next flush.
            for (entry in entryDeque) {
                if (!entry.isInserted) {
                    entry.entryId = entryDB.insertEntry(entry)
                }
            }
        } catch (e: Exception) {
            GLog.e(TAG, "failed to flush entries", e)
        }
    }

    val isEmpty: Boolean
        get() = entryDeque.size == 0

    @Synchronized
    fun offer(body: ByteArray) {
        // Loading happens lazily, on the first offer.
        if (!loaded) {
            load()
        }

        try {
            // Keeps the deque at no more than 2048 entries before the append.
            if (entryDeque.size >= MAX_CACHED_ENTRY_SIZE) {
                truncate()
            }

            val entry = Entry.create(body)
            // A null entry returns before flush.
            if (entry == null) {
                GLog.d(TAG, "failed to create entry.")
                return
            }
            entryDeque.offer(entry)
        } catch (e: Exception) {
            return
        }

        // Each accepted event is written to the database right away.
        flush()
    }

    fun size(): Int {
        return entryDeque.size
    }
}
