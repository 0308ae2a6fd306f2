/*
 * Groups one MgShiShenXing and a list of MgShiShenXingContent under a title.
 */
package com.velviria.almanac.fate.bean

data class MgBaZiMingGeShiShen(
    val shiShenXing: MgShiShenXing?,
    val shiShenXingContentList: List<MgShiShenXingContent>?,
    val title: String?
)
