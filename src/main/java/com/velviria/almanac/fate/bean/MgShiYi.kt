/*
 * Holds a title and a nullable list of text lines, the same shape as MgMingCiShiYi.
 */
package com.velviria.almanac.fate.bean

data class MgShiYi(
    val dec: List<String>?,
    val title: String?
)
