/*
 * Groups one report's title, description, chart and fortune sections and entry list; every field
 * may be null.
 */
package com.velviria.almanac.fate.bean

/**
 * Generated equals and copy cover all eight properties.
 */
data class BzReportData(
    val self: Self?,
    val daYunMingPan: DaYunMingPan?,
    val desc: String?,
    val liuNianYunShi: LiuNianYunShi?,
    val liuYueYunShi: LiuYueYunShi?,
    val title: String?,
    val xianTianMingPan: XianTianMingPan?,
    val list: List<BzReport>?
)
