package com.velviria.almanac.fate.bean

/**
 * A feelings paragraph group of the year.
 */
data class LiuNianDecXX(
    val title: String? = null,
    val dec: List<String?>? = null,
)
