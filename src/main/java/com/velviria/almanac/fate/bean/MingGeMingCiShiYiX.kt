package com.velviria.almanac.fate.bean

/**
 * Term explanations of the inborn chart.
 */
data class MingGeMingCiShiYiX(
    val title: String? = null,
    val dec: List<String>? = null,
)
