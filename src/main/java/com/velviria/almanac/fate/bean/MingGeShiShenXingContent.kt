package com.velviria.almanac.fate.bean

/**
 * A ten-god star reading.
 */
data class MingGeShiShenXingContent(
    val title: String? = null,
    val dec: List<MgDec?>? = null,
)
