package com.velviria.almanac.fate.bean

/**
 * The lucky tags of one day of the week.
 */
data class FateWeekTag(
    val obj: List<Obj>? = null,
)
