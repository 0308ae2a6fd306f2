package com.velviria.almanac.fate.bean

/**
 * Health advice.
 */
data class JianKangYangSheng(
    val title: String? = null,
    val dec: List<String>? = null,
)
