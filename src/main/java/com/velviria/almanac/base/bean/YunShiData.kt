package com.velviria.almanac.base.bean

/**
 * A person's fortune as the fate service sends it: today's, this week's and this month's.
 */
data class YunShiData(
    val today: YunshiToday? = null,
    val week: Week? = null,
    val month: MonthData? = null,
) {
    /** The six kinds of fortune, in the order the service lists their scores and figures. */
    enum class ScoreType { Zonghe, Ganqing, Shiye, Caiyun, Chuxing, Jiankang }
}
