package com.velviria.almanac.fate.bean

/**
 * A paragraph of the year report.
 */
data class LiuYearDecStr(
    val title: String? = null,
    val dec: String? = null,
)
