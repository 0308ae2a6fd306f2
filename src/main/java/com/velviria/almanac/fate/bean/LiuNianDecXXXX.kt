package com.velviria.almanac.fate.bean

/**
 * A whole-year paragraph group.
 */
data class LiuNianDecXXXX(
    val title: String? = null,
    val dec: List<String>? = null,
)
