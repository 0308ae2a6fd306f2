/*
 * The nine-palace numbers of the year, month, day and hour for the calendar's flying-star card,
 * and the four pillars' flying stars as the almanac computes them.
 */
package com.velviria.almanac.base.bean

data class SettingFeiXingData(
    val jiuGongYear: List<Int> = emptyList(),
    val jiuGongMonth: List<Int> = emptyList(),
    val jiuGongDay: List<Int> = emptyList(),
    val jiuGongHour: List<Int> = emptyList(),
    val feiXingYMDH: Any? = null
)
