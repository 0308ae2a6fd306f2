package com.velviria.almanac.fate.bean

/**
 * A year of a luck period and its months.
 */
data class BzppLiuNian(
    val ganZhi: String? = null,
    val liuNianYear: String? = null,
    val liuYue: List<BzppLiuYue>? = null,
)
