package com.velviria.almanac.base.bean

/**
 * The week's fortune as the fate service sends it: its tag, one figure per kind of fortune (in the
 * order of [YunShiData.ScoreType], each with a score per weekday) and the best and worst hours of
 * each kind but the overall one.
 */
data class Week(
    val tag: String? = null,
    val figures: List<FigureX>? = null,
    val mostTime: List<MostTime>? = null,
) {
    fun getFigures(type: YunShiData.ScoreType): FigureX? = figures?.getOrNull(type.ordinal)
}
