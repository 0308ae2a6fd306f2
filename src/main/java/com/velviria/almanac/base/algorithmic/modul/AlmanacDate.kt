package com.velviria.almanac.base.algorithmic.modul

import java.util.Calendar

/**
 * A picked day; month is zero-based like java.util.Calendar.MONTH.
 */
data class AlmanacDate(
    val year: Int,
    val month: Int,
    val day: Int
) {
    /** The day as a calendar at midnight. */
    val solar: Calendar
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month, day)
        }
}
