package com.velviria.almanac.fate.bean

/**
 * Term explanations.
 */
data class MingGeMingCiShiYi(
    val title: String? = null,
    val dec: List<String>? = null,
)
