package com.velviria.almanac.fate.bean

/**
 * Des 描述内容
 */
data class MingGeContent(
        val content: List<String>?,
        val title: String?,
        val url: List<String>?,
        val urlDesc: List<String>?
)
