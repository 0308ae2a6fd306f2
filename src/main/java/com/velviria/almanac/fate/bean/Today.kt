package com.velviria.almanac.fate.bean

/**
 * The questions offered for a day.
 */
data class Today(
    val questions: List<Question>? = null,
)
