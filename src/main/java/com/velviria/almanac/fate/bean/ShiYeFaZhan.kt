package com.velviria.almanac.fate.bean

/**
 * Career development.
 */
data class ShiYeFaZhan(
    val title: String? = null,
    val dec: List<String>? = null,
)
