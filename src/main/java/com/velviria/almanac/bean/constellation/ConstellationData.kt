package com.velviria.almanac.bean.constellation

import java.io.Serializable

/** The star-sign reading reply: the day's reading. */
class ConstellationData : Serializable {
    var todayYunShi: ConstellationDayYunShi? = null
}

/**
 * One day's star-sign reading: the sign and day, the scores (0-100) of the whole day, love, career,
 * wealth and health, the lucky colour and number, and the day's summary.
 */
class ConstellationDayYunShi : Serializable {
    var constellation: String? = null
    var date: String? = null
    var zongHe: Int = 0
    var aiQing: Int = 0
    var shiYe: Int = 0
    var caiYun: Int = 0
    var jianKang: Int = 0
    var luckyColor: String? = null
    var luckyNumber: Int = 0
    var summary: String? = null
}
