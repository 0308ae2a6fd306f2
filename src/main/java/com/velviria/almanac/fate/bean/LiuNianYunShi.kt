package com.velviria.almanac.fate.bean

/**
 * The year reading entry of the report list.
 */
data class LiuNianYunShi(
    val title: String? = null,
    val dec: String? = null,
)
