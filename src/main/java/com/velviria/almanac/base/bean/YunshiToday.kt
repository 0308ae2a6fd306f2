package com.velviria.almanac.base.bean

/**
 * The day's fortune: the six scores (overall, feelings, career, wealth, travel, health), the
 * day's tag, its lucky tips and the overall comment.
 */
data class YunshiToday(
    val scores: List<Score>? = null,
    val tag: String? = null,
    val tips: List<Tip>? = null,
    val generalComment: String? = null,
    val positiveType: String? = null,
    val negativeType: String? = null,
    val new_figures: NewFigure? = null,
) {
    /** The score of one of the six kinds, in the order of [YunShiData.ScoreType]. */
    fun getScore(type: YunShiData.ScoreType): Score? = scores?.getOrNull(type.ordinal)

    data class Score(
        val title: String? = null,
        val score: Int? = null,
        val desc: List<String>? = null,
    )
}
