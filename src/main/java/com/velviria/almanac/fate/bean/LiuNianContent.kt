package com.velviria.almanac.fate.bean

/**
 * A furnishing paragraph group.
 */
data class LiuNianContent(
    val title: String? = null,
    val dec: List<String?>? = null,
)
