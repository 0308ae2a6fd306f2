package com.velviria.almanac.fate.bean

/**
 * A married-life paragraph group.
 */
data class BaZiYinYuanDecXX(
    val title: String? = null,
    val dec: List<String?>? = null,
)
