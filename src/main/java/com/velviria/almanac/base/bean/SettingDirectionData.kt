/*
 * The day's god directions shown on the calendar's direction card; each may be null.
 */
package com.velviria.almanac.base.bean

data class SettingDirectionData(
    val xiShen: String? = null,
    val caiShen: String? = null,
    val guiShen: String? = null,
    val yinGuiShen: String? = null,
    val shengMen: String? = null,
    val fuShen: String? = null
)
