package com.velviria.almanac.fate.bean

/**
 * Des 补救方案
 */
data class MingGeBuQuanFangAn(
        val content: List<MingGeContent>?,
        val remark: String?,
        val title: String?
)
