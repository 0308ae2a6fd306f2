package com.velviria.almanac.base.bean

/**
 * A lucky tip of the day (colour, number, wealth direction...): its title, value and reading.
 */
data class Tip(
    val title: String? = null,
    val value: String? = null,
    val analysis: String? = null,
)
