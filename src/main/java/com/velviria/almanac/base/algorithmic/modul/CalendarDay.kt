package com.velviria.almanac.base.algorithmic.modul

import java.util.Calendar

/**
 * One cell of a month calendar: the day at midnight.
 */
data class CalendarDay(val date: Calendar) {
    /** Day of the month, 1-31. */
    val day: Int
        get() = date[Calendar.DAY_OF_MONTH]
}
