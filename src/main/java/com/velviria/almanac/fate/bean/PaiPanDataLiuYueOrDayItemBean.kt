package com.velviria.almanac.fate.bean

/**
 * A month, day or hour pillar of the chart tables.
 */
data class PaiPanDataLiuYueOrDayItemBean(
    val index: Int = 0,
    val tianGan: CommonTgdzSingleItemBean = CommonTgdzSingleItemBean(),
    val diZhi: CommonTgdzSingleItemBean = CommonTgdzSingleItemBean(),
    val timeValue2: String? = null,
) : java.io.Serializable
