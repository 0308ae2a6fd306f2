package com.velviria.almanac.base.bean

/**
 * The best and the worst time of the week for one kind of fortune, with their analyses.
 */
data class MostTime(
    val title: String? = null,
    val BestTime: String? = null,
    val bestAnalysis: String? = null,
    val worstTime: String? = null,
    val worstAnalysis: String? = null,
)
