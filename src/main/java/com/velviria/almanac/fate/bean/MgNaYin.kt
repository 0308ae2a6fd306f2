/*
 * Nullable record of value, mark, colour and wuxing text, where subValue, tag and zangGan are
 * untyped.
 */
package com.velviria.almanac.fate.bean

data class MgNaYin(
    val color: String?,
    val mark: String?,
    val subValue: Any?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
