package com.velviria.almanac.fate.bean

/**
 * A month of a year.
 */
data class BzppLiuYue(
    val ganZhi: String? = null,
    val month: String? = null,
)
