package com.velviria.almanac.fate.bean

/**
 * An entry of the more-readings menu: icon, title and which reading it opens.
 */
data class MoreYunShiItem(
    val icon: Int = 0,
    val title: String? = null,
    val type: Int = 0,
)
