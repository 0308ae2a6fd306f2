/*
 * The day's Ri Lu text.
 */
package com.velviria.almanac.base.bean

data class SettingRiLuData(
    val text: String? = null
)
