package com.velviria.almanac.fate.bean

/**
 * The kong-wang cell of a pillar.
 */
data class KongWang(
    val color: String? = null,
    val value: String? = null,
)
