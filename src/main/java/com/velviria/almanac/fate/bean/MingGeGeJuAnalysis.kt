package com.velviria.almanac.fate.bean

/**
 * The pattern analysis.
 */
data class MingGeGeJuAnalysis(
    val title: String? = null,
    val dec: String? = null,
)
