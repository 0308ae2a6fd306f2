/*
 * Same fields as MgNaYin, except that subValue is typed as a String.
 */
package com.velviria.almanac.fate.bean

data class MgShiShen(
    val color: String?,
    val mark: String?,
    val subValue: String?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
