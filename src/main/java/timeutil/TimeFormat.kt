package timeutil

import calendar.CalendarUtils

/** A time given in seconds since the epoch as "yyyy-MM-dd HH:mm". */
fun formatTime(seconds: Long): String = CalendarUtils.formatTime(seconds)
