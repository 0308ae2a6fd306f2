package com.velviria.almanac.fate.bean

/**
 * Term explanations for the luck chart.
 */
data class DaYunMingCiShiYi(
    val title: String? = null,
    val dec: List<String>? = null,
)
