package com.galrovia.jikbang4a.support

import android.content.Context
import com.galrovia.jikbang4a.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The contact button's text on a room's page, which depends on the time in Korea: outside the
 * agents' hours (21:00 to 09:00) a message becomes a reservation message. Times travel as ISO-8601
 * text ("2026-12-17T16:30:12.345+09:00", a trailing "[Asia/Seoul]" is allowed), as the server's
 * korea_local_time.
 */
class ContactMessageHelper private constructor(context: Context) {
    private val context: Context = context.applicationContext

    companion object {
        private val KOREA: DateTimeZone = DateTimeZone.forID("Asia/Seoul")
        /** Reservation messages from this hour ... */
        private const val RESERVATION_START_HOUR = 21
        /** ... until this hour the next morning. */
        private const val RESERVATION_END_HOUR = 9

        @Volatile
        private var instance: ContactMessageHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ContactMessageHelper =
                instance ?: synchronized(this) {
                    instance ?: ContactMessageHelper(context).also { instance = it }
                }

        @JvmStatic
        fun getStore(context: Context): ContactMessageHelper = getInstance(context)

        /** Now in Korea. */
        @JvmStatic
        val currentTime: String
            get() = DateTime.now(KOREA).toString()

        @JvmStatic
        fun isReservationTime(context: Context, time: String): Boolean =
                getInstance(context).isReservation(parse(time))

        @JvmStatic
        fun getTitle(context: Context, time: String?): String =
                getInstance(context).titleForTime(time ?: currentTime)

        /** The next time the text changes after time (09:00 or 21:00 in Korea). */
        @JvmStatic
        fun getNextTime(context: Context, time: String?): String {
            val from = parse(time ?: currentTime)
            var next = from.withTime(RESERVATION_END_HOUR, 0, 0, 0)
            if (!next.isAfter(from)) next = from.withTime(RESERVATION_START_HOUR, 0, 0, 0)
            if (!next.isAfter(from)) next = from.plusDays(1).withTime(RESERVATION_END_HOUR, 0, 0, 0)
            return next.toString()
        }

        /** Seconds from previous to next, at least 1. */
        @JvmStatic
        fun getDelaySeconds(context: Context, previous: String?, next: String): Int {
            val from = parse(previous ?: currentTime)
            val seconds = (parse(next).millis - from.millis) / 1000
            return Math.max(1L, seconds).toInt()
        }

        private fun parse(time: String): DateTime {
            val iso = time.substringBefore('[')
            return DateTime.parse(iso).withZone(KOREA)
        }
    }

    /** The time as this helper writes times (ISO-8601 in Korea). */
    fun getTime(time: String): String = parse(time).toString()

    /** The time as the message screen keeps it (its current_time), in this helper's form. */
    fun getMessageTextForTime(time: String): String = getTime(time)

    private fun titleForTime(time: String): String =
            context.getString(if (isReservation(parse(time))) R.string.txt_detailview_reservation_message
            else R.string.txt_detailview_message)

    private fun isReservation(time: DateTime): Boolean {
        val hour = time.hourOfDay
        return hour >= RESERVATION_START_HOUR || hour < RESERVATION_END_HOUR
    }
}
