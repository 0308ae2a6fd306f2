/*
 * Immutable holder of four nullable values, one a nested MgMingCiShiYi record.
 */
package com.velviria.almanac.fate.bean

data class MgXiYongShenPart(
    val mingCiShiYi: MgMingCiShiYi?,
    val title: String?,
    val wuXing: String?,
    val xiYonGShenDesc: String?
)
