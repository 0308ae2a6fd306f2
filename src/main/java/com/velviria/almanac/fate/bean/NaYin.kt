package com.velviria.almanac.fate.bean

/**
 * The na-yin cell of a pillar.
 */
data class NaYin(
    val color: String? = null,
    val value: String? = null,
    val wuxing: String? = null,
)
