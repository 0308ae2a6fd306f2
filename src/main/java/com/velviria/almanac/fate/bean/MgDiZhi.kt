/*
 * Holds nullable value, color, mark, tag and wuxing strings; subValue and zangGan stay untyped.
 */
package com.velviria.almanac.fate.bean

data class MgDiZhi(
    val color: String?,
    val mark: String?,
    val subValue: Any?,
    val tag: String?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
