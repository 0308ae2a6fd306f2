package com.velviria.almanac.fate.bean

/**
 * A chang-sheng (xing yun) or zi-zuo cell of a pillar.
 */
data class XingYun(
    val color: String? = null,
    val value: String? = null,
)
