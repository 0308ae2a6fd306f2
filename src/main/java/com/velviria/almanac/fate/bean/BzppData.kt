package com.velviria.almanac.fate.bean

/**
 * The chart pages' luck data: the luck periods with their years and months, and the chart's extra pillars.
 */
data class BzppData(
    val daYun: List<BzppDaYun>? = null,
    val taiYuan: String? = null,
    val mingGong: String? = null,
    val riKong: String? = null,
)
