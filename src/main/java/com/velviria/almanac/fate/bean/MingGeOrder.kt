package com.velviria.almanac.fate.bean

/**
 * The order block of the destiny report.
 */
data class MingGeOrder(
    val title: String? = null,
    val status: Int? = null,
)
