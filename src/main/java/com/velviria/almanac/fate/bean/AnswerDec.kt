package com.velviria.almanac.fate.bean

/**
 * A paragraph group of an answer.
 */
data class AnswerDec(
    val title: String? = null,
    val titleSuffix: String? = null,
    val dec: List<AnswerSubDec>? = null,
)
