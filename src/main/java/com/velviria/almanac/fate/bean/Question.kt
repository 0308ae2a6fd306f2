package com.velviria.almanac.fate.bean

/**
 * One question of the day or month, or a group holding its sub-questions.
 */
data class Question(
    val id: Int? = null,
    val question: String? = null,
    val example: String? = null,
    val tag: String? = null,
    val tagCode: String? = null,
    val num: Int = 0,
    val questions: List<Question>? = null,
)
