/*
 * The day's twelve two-hour periods for the calendar's hour card.
 */
package com.velviria.almanac.base.bean

data class SettingHourData(
    val list: List<ShiChen>? = null
)
