package com.velviria.almanac.fate.bean

/**
 * A luck period of the chart page and its years.
 */
data class BzppDaYun(
    val ganZhi: String? = null,
    val age: String? = null,
    val year: String? = null,
    val liuNian: List<BzppLiuNian>? = null,
)
