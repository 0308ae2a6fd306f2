package com.velviria.almanac.fate.bean

/**
 * The chart reading block of the destiny report.
 */
data class MingGeMingPanJieDu(
    val title: String? = null,
    val xiYongShenPart: MingGeXiYongShenPart? = null,
    val buQuanFangAn: MingGeBuQuanFangAn? = null,
    val ganZhiGuanXi: MgGanZhiGuanXi? = null,
)
