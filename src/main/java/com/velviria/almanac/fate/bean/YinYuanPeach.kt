package com.velviria.almanac.fate.bean

/**
 * A good or bad peach-blossom star with its picture and explanation.
 */
data class YinYuanPeach(
    val title: String? = null,
    val image: String? = null,
    val dec: String? = null,
    val explain: List<String>? = null,
)
