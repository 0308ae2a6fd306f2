package com.velviria.almanac.fate.bean

/**
 * A pictured person type with its description.
 */
data class BusinessImg(
    val title: String? = null,
    val dec: String? = null,
    val img: String? = null,
)
