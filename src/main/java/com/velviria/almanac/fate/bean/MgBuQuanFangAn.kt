/*
 * Title and remark strings plus a nullable list of MgContent items.
 */
package com.velviria.almanac.fate.bean

data class MgBuQuanFangAn(
    val content: List<MgContent>?,
    val remark: String?,
    val title: String?
)
