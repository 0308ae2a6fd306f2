package com.velviria.almanac.fate.bean

/**
 * A summary paragraph.
 */
data class WealthZongShuXX(
    val title: String? = null,
    val dec: String? = null,
)
