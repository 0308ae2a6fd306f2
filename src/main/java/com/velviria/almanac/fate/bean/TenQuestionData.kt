package com.velviria.almanac.fate.bean

/**
 * The answer to a question of the day or month.
 */
data class TenQuestionData(
    val answer: TenQuestionAnswer? = null,
)
