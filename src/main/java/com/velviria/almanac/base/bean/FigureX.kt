package com.velviria.almanac.base.bean

/**
 * One kind of the week's fortune: its title, its score for each weekday (Monday first) and its
 * comments (the first the description, the second the advice).
 */
data class FigureX(
    val title: String? = null,
    val scores: List<Int>? = null,
    val comment: List<String>? = null,
)
