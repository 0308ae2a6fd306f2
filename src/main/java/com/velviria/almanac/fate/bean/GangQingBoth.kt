/*
 * Mirrors GanZhiFa's shape, with an optional title and an optional list, but its list holds
 * LiuNianGangQingDec entries.
 */
package com.velviria.almanac.fate.bean

data class GangQingBoth(
    val dec: List<LiuNianGangQingDec>?,
    val title: String?
)
