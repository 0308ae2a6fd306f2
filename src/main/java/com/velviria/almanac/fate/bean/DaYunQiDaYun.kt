package com.velviria.almanac.fate.bean

/**
 * When the luck periods start.
 */
data class DaYunQiDaYun(
    val title: String? = null,
    val baZiDaYun: String? = null,
    val mingCiShiYi: DaYunMingCiShiYi? = null,
)
