/*
 * Seven nullable fields; subValue, tag and zangGan are Any?, so readers must type-check them.
 */
package com.velviria.almanac.fate.bean

data class MgZangGan(
    val color: String?,
    val mark: String?,
    val subValue: Any?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
