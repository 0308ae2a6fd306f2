/*
 * Bundles a nullable title with one MingGeShiShenXing and its content list.
 */
package com.velviria.almanac.fate.bean

data class MingGeBaZiMingGeShiShen(
        val shiShenXing: MingGeShiShenXing?,
        val shiShenXingContentList: List<MingGeShiShenXingContent>?,
        val title: String?
)
