package com.velviria.almanac.fate.bean

/**
 * The ages of gain, with a level per luck period.
 */
data class WealthCaiFuRiQi(
    val title: String? = null,
    val ageRange: String? = null,
    val level: List<String>? = null,
    val level_id: List<Int>? = null,
)
