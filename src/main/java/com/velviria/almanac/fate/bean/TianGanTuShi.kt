package com.velviria.almanac.fate.bean

/**
 * A heavenly-stem diagram entry.
 */
data class TianGanTuShi(
    val title: String? = null,
    val value: String? = null,
    val color: String? = null,
)
