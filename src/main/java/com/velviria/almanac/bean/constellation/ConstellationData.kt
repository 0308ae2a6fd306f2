package com.velviria.almanac.bean.constellation

import java.io.Serializable

/** The star-sign reading reply: the day's reading. */
class ConstellationData : Serializable {
    var todayYunShi: ConstellationDayYunShi? = null
}

/** One day's star-sign reading. */
class ConstellationDayYunShi : Serializable
