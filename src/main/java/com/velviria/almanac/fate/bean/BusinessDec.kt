package com.velviria.almanac.fate.bean

/**
 * A career paragraph group.
 */
data class BusinessDec(
    val title: String? = null,
    val dec: List<String?>? = null,
)
