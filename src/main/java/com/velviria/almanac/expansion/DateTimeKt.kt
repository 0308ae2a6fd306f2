/*
 * Helpers for java.util Calendar and Date, built on SimpleDateFormat patterns. They move a
 * Calendar to the start, end or a chosen time of its day, build one from epoch millis, compare
 * two, and convert dates to and from pattern strings. The Calendar setters change the receiver
 * itself and return it so calls can be chained. The parsers return null on failure, and
 * reformatDate returns an empty string, instead of throwing.
 */
package com.velviria.almanac.expansion

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The date and time zone are kept, so the result is local midnight of the same day.
 */
fun Calendar.clearTime(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return this
}

fun Calendar.setEndOfDay(): Calendar {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
    return this
}

/**
 * Milliseconds keep whatever value they had, unlike clearTime and setEndOfDay.
 */
fun Calendar.setTimeOfDay(hour: Int, minute: Int, second: Int = 0): Calendar {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, second)
    return this
}

fun calendarFromMillis(timeMillis: Long): Calendar {
    // Calendar.getInstance uses the default time zone and locale, so the same millis can show
    // different fields on different devices.
    return Calendar.getInstance().apply {
        this.timeInMillis = timeMillis
    }
}

/** calendarFromMillis called on the millis. */
@JvmName("calendarFromMillisOf")
fun Long.calendarFromMillis(): Calendar = calendarFromMillis(this)

fun Calendar.formatCalendarDate(format: String): String {
    return time.formatDateText(format)
}

@JvmName("formatCalendarDateOf")
fun formatCalendarDate(calendar: Calendar, format: String): String = calendar.formatCalendarDate(format)

/**
 * Compares instants only, so equal times give false.
 */
fun Calendar.isBefore(other: Calendar): Boolean {
    return time < other.time
}

fun Date.formatDateText(format: String): String {
    // A new formatter is built per call, so no instance is shared between threads.
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

@JvmName("formatDateTextOf")
fun formatDateText(date: Date, format: String): String = date.formatDateText(format)

fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun Calendar.formatCalendar(format: String): String {
    return time.formatDate(format)
}

fun String.parseDate(format: String): Date? {
    return try {
        val parser = SimpleDateFormat(format, Locale.getDefault())
        // parse reads from the start of the text and may ignore trailing characters; any
        // exception, including a bad pattern, yields null.
        parser.parse(this)
    } catch (e: Exception) {
        null
    }
}

@JvmName("parseDateOf")
fun parseDate(text: String, format: String): Date? = text.parseDate(format)

fun String.parseCalendar(format: String): Calendar? {
    return try {
        val parsed = SimpleDateFormat(format, Locale.getDefault()).parse(this)
        // The result is a Calendar in the default time zone.
        Calendar.getInstance().apply { time = parsed }
    } catch (e: Exception) {
        null
    }
}

@JvmName("reformatDateOf")
fun reformatDate(date: String, inputFormat: String, outputFormat: String): String = date.reformatDate(inputFormat, outputFormat)

fun String.reformatDate(inputFormat: String, outputFormat: String): String {
    return try {
        // Any parse or pattern failure falls through to the empty string below.
        val parsed = SimpleDateFormat(inputFormat).parse(this)
        SimpleDateFormat(outputFormat).format(parsed)
    } catch (e: Exception) {
        ""
    }
}

fun formatTimestamp(timestamp: Long, format: String): String {
    return Date(timestamp).formatDateText(format)
}

fun formatMillis(timeMillis: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
    return Date(timeMillis).formatDate(format)
}

@JvmName("formatMillisOf")
fun Long.formatMillis(format: String): String = formatMillis(this, format)

fun formatDuration(durationSec: Int): String? {
    return try {
        // 3725 seconds reaches one hour, so "HH:mm:ss" gives 01:02:05; 125 seconds stays under it
        // and gives 02:05.
        val pattern = if (durationSec >= 60 * 60) "HH:mm:ss" else "mm:ss"
        // The seconds become epoch millis formatted in UTC, so the device's offset adds no hours
        // to the result.
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(durationSec * 1000)
    } catch (e: Exception) {
        null
    }
}
