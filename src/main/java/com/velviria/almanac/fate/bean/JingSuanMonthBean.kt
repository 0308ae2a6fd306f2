package com.velviria.almanac.fate.bean

/**
 * The month reading reply: the month's scores and question groups.
 */
data class JingSuanMonthBean(
    val month: JingSuanMonth? = null,
) {
    data class JingSuanMonth(val scores: List<Score>? = null, val questions: List<MonthQuestion>? = null)
    data class Score(val title: String? = null, val score: Double? = null)
}
