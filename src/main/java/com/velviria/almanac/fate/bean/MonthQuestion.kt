package com.velviria.almanac.fate.bean

/**
 * A question group of the month.
 */
data class MonthQuestion(
    val id: Int? = null,
    val question: String? = null,
    val example: String? = null,
    val tag: String? = null,
    val tagCode: String? = null,
    val questions: List<Question>? = null,
)
