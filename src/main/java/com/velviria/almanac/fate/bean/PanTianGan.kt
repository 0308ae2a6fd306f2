/*
 * Mirrors PanDiZhi's fields, but as a separate type never equals a PanDiZhi.
 */
package com.velviria.almanac.fate.bean

data class PanTianGan(
    val color: String?,
    val mark: Int?,
    val value: String?,
    val wuxing: String?,
    val wuxingImg: String?
)
