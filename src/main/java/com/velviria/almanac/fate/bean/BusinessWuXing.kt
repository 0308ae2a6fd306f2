package com.velviria.almanac.fate.bean

/**
 * A five-element share of the inborn chart.
 */
data class BusinessWuXing(
    val title: String? = null,
    val mean: String? = null,
    val percent: String? = null,
    val img: String? = null,
    val color: String? = null,
    val score: Double? = null,
)
