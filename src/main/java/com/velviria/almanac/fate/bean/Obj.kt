package com.velviria.almanac.fate.bean

/**
 * One lucky tag: colour, number, direction or food.
 */
data class Obj(
    val title: String? = null,
    val value: String? = null,
    val analysis: String? = null,
)
