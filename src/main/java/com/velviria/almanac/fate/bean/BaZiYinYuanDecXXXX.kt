package com.velviria.almanac.fate.bean

/**
 * A marriage-reading paragraph group.
 */
data class BaZiYinYuanDecXXXX(
    val title: String? = null,
    val dec: List<String?>? = null,
)
