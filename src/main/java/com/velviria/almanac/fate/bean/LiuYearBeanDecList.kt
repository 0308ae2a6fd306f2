package com.velviria.almanac.fate.bean

/**
 * A paragraph group of the year report.
 */
data class LiuYearBeanDecList(
    val title: String? = null,
    val dec: List<String>? = null,
)
