/*
 * Has the same fields as MgTgdz, except that tag is typed as a nullable String.
 */
package com.velviria.almanac.fate.bean

data class MgTianGan(
    val color: String?,
    val mark: String?,
    val subValue: Any?,
    val tag: String?,
    val value: String?,
    val wuxing: String?,
    val zangGan: Any?
)
