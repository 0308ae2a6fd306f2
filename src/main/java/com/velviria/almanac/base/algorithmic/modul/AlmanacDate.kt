package com.velviria.almanac.base.algorithmic.modul

/**
 * A picked day; month is zero-based like java.util.Calendar.MONTH.
 */
data class AlmanacDate(
    val year: Int,
    val month: Int,
    val day: Int
)
