package com.velviria.almanac.fate.bean

/**
 * The lucky tips of the day (colour, number, direction, food...).
 */
data class FortunePluginBean(
    val tips: List<FortuneTodayTip>? = null,
)
