package com.velviria.almanac.fate.bean

/**
 * The chart reading block: useful gods, completion plan and stem-branch relations.
 */
data class MingPanJieDu(
    val title: String? = null,
    val xiYongShenPart: MgXiYongShenPart? = null,
    val buQuanFangAn: MgBuQuanFangAn? = null,
    val ganZhiGuanXi: MgGanZhiGuanXi? = null,
)
