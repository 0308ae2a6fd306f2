package com.velviria.almanac.fate.bean

/**
 * A ten-god score of the acquired chart and its meaning.
 */
data class BusinessShiShen(
    val title: String? = null,
    val mean: String? = null,
    val score: Double = 0.0,
)
