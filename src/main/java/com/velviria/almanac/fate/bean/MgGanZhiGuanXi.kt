/*
 * Groups a title, desc lines, tianGanGuanXi and diZhiGuanXi strings and an MgShiYi; all nullable.
 */
package com.velviria.almanac.fate.bean

data class MgGanZhiGuanXi(
    val colorBaZiPan: Any?,
    val desc: List<String>?,
    val diZhiGuanXi: String?,
    val shiYi: MgShiYi?,
    val tianGanGuanXi: String?,
    val title: String?,
)
