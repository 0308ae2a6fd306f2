package com.velviria.almanac.fate.bean

/**
 * A career or wealth paragraph of the year.
 */
data class LiuNianDecX(
    val title: String? = null,
    val dec: String? = null,
)
