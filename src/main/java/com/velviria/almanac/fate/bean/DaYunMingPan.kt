package com.velviria.almanac.fate.bean

/**
 * The luck chart entry of the report list.
 */
data class DaYunMingPan(
    val title: String? = null,
    val dec: String? = null,
)
