package com.velviria.almanac.fate.bean

/**
 * Love and marriage advice.
 */
data class HunLianJianYi(
    val title: String? = null,
    val dec: List<String>? = null,
)
