package com.velviria.almanac.fate.bean

/**
 * Des 描述内容
 */
data class MingGeDec(
        val dec: String?,
        val title: String?
)
