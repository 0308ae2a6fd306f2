package com.velviria.almanac.fate.bean

/**
 * The daily content reply (saying of the day).
 */
data class DailyBean(
    val title: String? = null,
    val content: String? = null,
)
