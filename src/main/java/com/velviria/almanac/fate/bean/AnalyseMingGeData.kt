/*
 * Bundles five nullable analysis sections into one result, so each section needs a null check
 * before use.
 */
package com.velviria.almanac.fate.bean

data class AnalyseMingGeData(
    val baZiMingGeShiShen: MgBaZiMingGeShiShen?,
    val colorBaZiPan: MgColorBaZiPan?,
    val mingPanJieDu: MingPanJieDu?,
    val xianTianGeJu: MgXianTianGeJu?,
    val xianTianMingPan: MgXianTianMingPan?
)
