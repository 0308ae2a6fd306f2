package com.velviria.almanac.fate.bean

/**
 * Wealth analysis.
 */
data class CaiYunFenXi(
    val title: String? = null,
    val dec: List<String>? = null,
)
