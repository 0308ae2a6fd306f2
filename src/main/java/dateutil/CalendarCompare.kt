package dateutil

import calendar.CalendarUtils
import java.util.Calendar

/** Whether two calendars fall on the same date (times of day are ignored). */
fun Calendar.isSameDay(other: Calendar?): Boolean = CalendarUtils.isSameDay(this, other)

/** Whether two calendars fall in the same Gregorian year. */
fun Calendar.isSameYear(other: Calendar?): Boolean = other != null && get(Calendar.YEAR) == other.get(Calendar.YEAR)

/** Whether two moments in milliseconds fall on the same date. */
fun isSameDayMillis(a: Long, b: Long): Boolean = CalendarUtils.isSameDay(a, b)
