/*
 * Immutable holder with all-nullable fields, where count is a Double but percent is kept as a
 * String.
 */
package com.velviria.almanac.fate.bean

data class MgWuXingCount(
    val color: String?,
    val count: Double?,
    val img: String?,
    val percent: String?,
    val value: String?,
    val wuXingShiShen: String?
)
