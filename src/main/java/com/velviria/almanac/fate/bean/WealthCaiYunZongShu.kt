package com.velviria.almanac.fate.bean

/**
 * The wealth summary.
 */
data class WealthCaiYunZongShu(
    val title: String? = null,
    val dec: String? = null,
)
