package com.velviria.almanac.fate.bean

/**
 * A paragraph of an answer.
 */
data class AnswerSubDec(
    val title: String? = null,
    val titleSuffix: String? = null,
    val dec: List<String>? = null,
)
