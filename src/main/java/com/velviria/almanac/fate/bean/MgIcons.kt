/*
 * Pairs a nullable img string with a nullable desc string.
 */
package com.velviria.almanac.fate.bean

data class MgIcons(
    val img: String?,
    val desc: String?
)
