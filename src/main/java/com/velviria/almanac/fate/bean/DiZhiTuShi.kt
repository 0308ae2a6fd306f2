package com.velviria.almanac.fate.bean

/**
 * An earthly-branch diagram entry.
 */
data class DiZhiTuShi(
    val title: String? = null,
    val value: String? = null,
    val color: String? = null,
)
