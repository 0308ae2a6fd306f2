package com.velviria.almanac.fate.bean

/**
 * The month description reply: the month's chart and its paragraph groups.
 */
data class JingSuanMonthDescBean(
    val data: Data? = null,
) {
    data class Data(val answer: Answer? = null)
    data class Answer(val colorBaZiPan: ColorBaZiPan? = null, val dec: List<MonthDescDecX>? = null)
}
