package com.velviria.almanac.fate.bean

/**
 * A whole-year paragraph group: its items are texts, or numbers for the year's score.
 */
data class LiuNianDecXXXX(
    val title: String? = null,
    val dec: List<Any>? = null,
)
