package com.velviria.almanac.fate.bean

/**
 * A pillar of the chart's detail table.
 */
data class PaiPanDataCommonSiZhuBean(
    val title: String? = null,
    val tianGan: CommonTgdzSingleItemBean? = null,
    val diZhi: CommonTgdzSingleItemBean? = null,
    val zangGan: List<CommonTgdzSingleItemBean>? = null,
    val shiShen: List<String>? = null,
    val naYin: String? = null,
) : java.io.Serializable
