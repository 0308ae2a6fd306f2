package com.velviria.almanac.fate.bean

/**
 * Des 地支图
 */
data class MgZhiShen(
        val color: String?,
        val mark: String?,
        val subValue: String?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: String?
)
