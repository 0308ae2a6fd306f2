package com.velviria.almanac.fate.bean

/**
 * A luck period (or small luck) of the chart, with its years.
 */
data class PaiPanDataDaYunXiaoYunBean(
    val index: Int = 0,
    val year: Int = 0,
    val age: Int = 0,
    val tianGan: CommonTgdzSingleItemBean? = null,
    val diZhi: CommonTgdzSingleItemBean? = null,
    val liuNian: List<PaiPanDataDaYunXiaoYunBean>? = null,
) : java.io.Serializable
