package com.velviria.almanac.fate.bean

/**
 * The lucky tags of each day of the week.
 */
data class FateWeekTagList(
    val data: List<FateWeekTag>? = null,
)
