/*
 * Holds a name, a tag and a count, with count kept as text rather than a number.
 */
package com.velviria.almanac.fate.bean

data class MgShiShenXingX(
    val count: String?,
    val name: String?,
    val tag: String?
)
