/*
 * Holds one entry's display and value fields, all nullable, with mark as an Int.
 */
package com.velviria.almanac.fate.bean

data class ZhiShen(
    val color: String?,
    val mark: Int?,
    val subValue: String?,
    val value: String?,
    val wuxing: String?,
    val zangGan: String?
)
