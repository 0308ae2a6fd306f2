package com.velviria.almanac.fate.bean

/**
 * 神杀
 */
data class ShenSha(
    /**
     * 吉凶标记
     */
    val mark: Int?,
    /**
     * 神杀名字
     */
    val value: String?,
)
