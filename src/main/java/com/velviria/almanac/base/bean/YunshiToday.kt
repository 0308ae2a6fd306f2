package com.velviria.almanac.base.bean

/**
 * The day's fortune: the six scores (overall, feelings, career, wealth, travel, health), the
 * day's tag and its lucky tips.
 */
data class YunshiToday(
    val scores: List<Score>? = null,
    val tag: String? = null,
    val tips: List<Tip>? = null,
) {
    data class Score(
        val title: String? = null,
        val score: Int? = null,
        val desc: List<String>? = null,
    )
}
