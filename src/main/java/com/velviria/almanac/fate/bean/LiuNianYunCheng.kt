package com.velviria.almanac.fate.bean

/**
 * The course of one year.
 */
data class LiuNianYunCheng(
    val title: String? = null,
    val dec: List<String>? = null,
)
