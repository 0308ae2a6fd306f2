package com.velviria.almanac.fate.bean

/**
 * One lucky tip.
 */
data class FortuneTodayTip(
    val title: String? = null,
    val value: String? = null,
    val analysis: String? = null,
)
