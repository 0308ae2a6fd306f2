/*
 * Holds three independent nullable string lists; nothing here ties their sizes or order to each
 * other.
 */
package com.velviria.almanac.fate.bean

data class GeJu(
    val remark: List<String>?,
    val value: List<String>?,
    val ziDingWangShuai: List<String>?
)
