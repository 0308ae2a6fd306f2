package com.velviria.almanac.fate.bean

/**
 * The locked wealth row.
 */
data class FateWealthLockBean(
    val bean: WealthData? = null,
)
