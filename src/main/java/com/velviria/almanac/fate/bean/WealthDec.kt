package com.velviria.almanac.fate.bean

/**
 * An investment way with its picture.
 */
data class WealthDec(
    val name: String? = null,
    val img: String? = null,
)
