/*
 * Holds a title and its lines of text, both of which may be null.
 */
package com.velviria.almanac.fate.bean

data class MgMingCiShiYi(
    val dec: List<String>?,
    val title: String?
)
