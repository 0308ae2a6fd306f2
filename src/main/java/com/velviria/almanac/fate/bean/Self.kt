package com.velviria.almanac.fate.bean

/**
 * The person block of the report list.
 */
data class Self(
    val title: String? = null,
    val dec: String? = null,
)
