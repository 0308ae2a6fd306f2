package com.velviria.almanac.fate.bean

/**
 * The ten-god stars of the chart.
 */
data class MingGeShiShenXing(
    val remark: String? = null,
    val shiShenXingList: List<MgShiShenXingX>? = null,
)
