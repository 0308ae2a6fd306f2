package com.velviria.almanac.fate.bean

/**
 * The locked health row.
 */
data class FateHealthLockBean(
    val bean: HealthData? = null,
)
