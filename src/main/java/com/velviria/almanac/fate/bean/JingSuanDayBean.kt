package com.velviria.almanac.fate.bean

/**
 * The day reading reply: the day's questions.
 */
data class JingSuanDayBean(
    val today: Today? = null,
)
