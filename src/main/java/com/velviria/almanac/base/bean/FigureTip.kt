package com.velviria.almanac.base.bean

/**
 * One line of advice for a double hour.
 */
data class FigureTip(
    val title: String? = null,
    val tip: String? = null,
)
