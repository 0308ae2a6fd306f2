/*
 * The day's Peng Zu taboo text.
 */
package com.velviria.almanac.base.bean

data class SettingPengZuData(
    val text: String? = null
)
