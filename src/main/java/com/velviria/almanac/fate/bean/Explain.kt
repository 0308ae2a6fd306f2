package com.velviria.almanac.fate.bean

/**
 * Explanation lists of the chart terms, matched by title against the chart's values.
 */
data class Explain(
    val shenSha: List<SingleExplain>? = null,
    val shiShen: List<SingleExplain>? = null,
    val naYin: List<SingleExplain>? = null,
    val changShen: List<SingleExplain>? = null,
    val ziZuo: List<SingleExplain>? = null,
    val kongWang: List<SingleExplain>? = null,
)
