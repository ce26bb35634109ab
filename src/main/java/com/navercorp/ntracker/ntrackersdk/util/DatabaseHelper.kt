/*
 * Keeps tracker entries in an SQLite table, named by the caller, inside one shared database file.
 * Every public method is synchronized on the helper, so insert, read, delete and truncate calls on
 * one helper do not interleave. Each row carries an id, a timestamp, JSON data and a failed flag.
 * The entries getter rebuilds Entry objects from these rows in id order.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.navercorp.ntracker.ntrackersdk.model.Entry

/**
 * Stores queued entries in one table, oldest first by row id, so they survive a restart.
 * truncate() keeps the table below maxCount by dropping the oldest rows.
 */
class DatabaseHelper(context: Context, private val tableName: String) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private val TAG = DatabaseHelper::class.java.simpleName
        private const val DATABASE_NAME = "ntracker.db"
        private const val DATABASE_VERSION = 1
        private const val COLUMN_ID = "_id"
        private const val COLUMN_TIMESTAMP = "timestamp"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_FAILED = "failed"
    }

    /**
     * With this default, truncate() does nothing until the table holds Int.MAX_VALUE rows.
     */
    var maxCount = Int.MAX_VALUE
    /**
     * Extra rows that truncate() drops beyond the overflow, leaving room below maxCount.
     */
    var truncateCount = 0

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_TIMESTAMP INTEGER NOT NULL, " +
                "$COLUMN_DATA TEXT NOT NULL, " +
                "$COLUMN_FAILED INTEGER NOT NULL DEFAULT 0)"
        )
    }

    /**
     * A version change discards every stored row and recreates an empty table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
        onCreate(db)
    }

    @Synchronized
    fun count(): Int = DatabaseUtils.queryNumEntries(readableDatabase, tableName).toInt()

    /** Returns the new row id. */
    @Synchronized
    fun insertEntry(entry: Entry): Long {
        val values = ContentValues().apply {
            put(COLUMN_TIMESTAMP, entry.timestamp)
            put(COLUMN_DATA, entry.jsonString())
            put(COLUMN_FAILED, if (entry.failed) 1 else 0)
        }
        // insertOrThrow throws on failure instead of returning -1.
        return writableDatabase.insertOrThrow(tableName, null, values)
    }

    /** Every stored entry, oldest first. Rows that no longer make an entry are skipped. */
    val entries: List<Entry>
        @Synchronized
        get() {
            val list = ArrayList<Entry>()
            readableDatabase.query(
                tableName,
                arrayOf(COLUMN_ID, COLUMN_TIMESTAMP, COLUMN_DATA, COLUMN_FAILED),
                null, null, null, null,
                "$COLUMN_ID ASC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // The indexes follow the projection: 0 is id, 1 timestamp, 2 data and 3 the
                    // failed flag. When Entry.create returns null, the row is skipped.
                    Entry.create(cursor.getLong(1), cursor.getString(2), cursor.getLong(0), cursor.getInt(3) != 0)
                        ?.let { list.add(it) }
                }
            }
            return list
        }

    @Synchronized
    fun deleteEntries(ids: List<Long>) {
        // An empty list skips both opening the database and the delete.
        if (ids.isEmpty()) {
            return
        }
        // One placeholder per id; for example, three ids give ?,?,? and the ids are bound as
        // strings.
        val placeholders = ids.joinToString(",") { "?" }
        val deleted = writableDatabase.delete(
            tableName,
            "$COLUMN_ID IN ($placeholders)",
            ids.map { it.toString() }.toTypedArray()
        )
        GLog.d(TAG, "deleted $deleted entries")
    }

    @Synchronized
    fun deleteAllEntries() {
        writableDatabase.delete(tableName, null, null)
    }

    /**
     * At maxCount rows or more, drops the oldest so that count - maxCount + truncateCount rows go.
     */
    @Synchronized
    fun truncate() {
        val count = count()
        if (count < maxCount) {
            return
        }
        // Example: 105 rows with maxCount 100 and truncateCount 10 gives 15 rows removed, leaving
        // 90.
        val removeCount = count - maxCount + truncateCount
        // The subquery picks the lowest ids, which are the oldest rows because AUTOINCREMENT ids
        // only grow.
        writableDatabase.delete(
            tableName,
            "$COLUMN_ID IN (SELECT $COLUMN_ID FROM $tableName ORDER BY $COLUMN_ID ASC LIMIT ?)",
            arrayOf(removeCount.toString())
        )
        GLog.d(TAG, "truncated $removeCount entries")
    }
}
