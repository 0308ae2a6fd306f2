package com.velviria.almanac.fate.bean

/**
 * The inborn chart entry of the report list.
 */
data class XianTianMingPan(
    val title: String? = null,
    val dec: String? = null,
)
