package com.velviria.almanac.fate.bean

/**
 * A zang-gan count entry; biZhong is its weight text.
 */
data class DecX(
    val title: String? = null,
    val value: String? = null,
    val biZhong: String? = null,
)
