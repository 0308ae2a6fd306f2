package com.velviria.almanac.fate.bean

/**
 * The secret of the day branch.
 */
data class DiShiMiMi(
    val title: String? = null,
    val dec: List<String>? = null,
)
