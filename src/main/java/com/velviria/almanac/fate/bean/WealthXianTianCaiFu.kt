/*
 * Holds the inborn wealth section: a chart and two Index blocks of the same shape, one for the
 * wealth index and one for the loss index.
 */
package com.velviria.almanac.fate.bean

/**
 * The inborn wealth: chart, wealth and loss indices.
 */
data class WealthXianTianCaiFu(
    val title: String? = null,
    val desc: String? = null,
    val colorBaZiPan: ColorBaZiPan? = null,
    val caiYunZhiShu: Index? = null,
    val poCaiZhiShu: Index? = null,
) {
    data class Index(val title: String? = null, val desc: String? = null, val content: List<String>? = null, val scores: List<String>? = null, val level_id: List<String>? = null)
}
