/*
 * Same fields as MgNaYin, but color and wuxing are also untyped, so they accept any value.
 */
package com.velviria.almanac.fate.bean

data class MgShenSha(
    val color: Any?,
    val mark: String?,
    val subValue: Any?,
    val tag: Any?,
    val value: String?,
    val wuxing: Any?,
    val zangGan: Any?
)
