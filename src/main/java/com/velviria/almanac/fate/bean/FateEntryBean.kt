package com.velviria.almanac.fate.bean

/**
 * An entry card of the fate tab.
 */
data class FateEntryBean(
    val title: String? = null,
    val content: String? = null,
    val color: Int = 0,
    val index: Int = 0,
)
