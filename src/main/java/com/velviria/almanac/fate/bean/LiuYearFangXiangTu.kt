package com.velviria.almanac.fate.bean

/**
 * A direction picture of the year report.
 */
data class LiuYearFangXiangTu(
    val title: String? = null,
    val img: String? = null,
)
