package com.velviria.almanac.fate.bean

/**
 * The ten gods in detail.
 */
data class ShiShenXiangJie(
    val title: String? = null,
    val dec: List<String>? = null,
)
