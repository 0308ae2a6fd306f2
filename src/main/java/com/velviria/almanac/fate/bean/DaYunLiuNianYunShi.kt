package com.velviria.almanac.fate.bean

/**
 * The reading of every luck period.
 */
data class DaYunLiuNianYunShi(
    val title: String? = null,
    val dec: List<DaYunDec>? = null,
)
