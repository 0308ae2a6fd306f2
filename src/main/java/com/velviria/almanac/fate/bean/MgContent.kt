/*
 * Immutable record of one title and three string lists, all nullable, so readers must handle
 * absent values.
 */
package com.velviria.almanac.fate.bean

data class MgContent(
    val content: List<String>?,
    val title: String?,
    val url: List<String>?,
    val urlDesc: List<String>?
)
