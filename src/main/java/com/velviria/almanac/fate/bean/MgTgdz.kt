/*
 * Immutable data holder whose fields are all nullable; subValue, tag and zangGan accept values of
 * any type.
 */
package com.velviria.almanac.fate.bean

data class MgTgdz(
    val color: String?,
    val mark: String?,
    val subValue: Any?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
