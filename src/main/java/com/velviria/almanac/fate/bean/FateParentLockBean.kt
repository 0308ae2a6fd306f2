package com.velviria.almanac.fate.bean

/**
 * The locked parents row.
 */
data class FateParentLockBean(
    val bean: ParentData? = null,
)
