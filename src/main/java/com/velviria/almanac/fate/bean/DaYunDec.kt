package com.velviria.almanac.fate.bean

/**
 * The reading of one luck period.
 */
data class DaYunDec(
    val title: String? = null,
    val nianFen: String? = null,
    val pingJia: String? = null,
    val poem: String? = null,
    val shiShen: String? = null,
    val jiXiang: String? = null,
    val xiongXiang: String? = null,
    val beiZhu: String? = null,
    val analysis: List<String>? = null,
)
