package com.velviria.almanac.fate.bean

/**
 * The locked career row.
 */
data class FateBusinessLockBean(
    val bean: BusinessData? = null,
)
