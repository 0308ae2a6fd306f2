package com.velviria.almanac.base.util

import java.util.Calendar

/** The western zodiac sign of a birth date. */
object ConstellationUtil {
    private val NAMES = arrayOf("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座")

    /** The first day of the sign that starts in each month (January's is 水瓶座 from the 20th). */
    private val START_DAY = intArrayOf(20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22)

    /** e.g. 4 April gives 白羊座. */
    @JvmStatic
    fun getConstellation(date: Calendar): String {
        val month = date[Calendar.MONTH]
        val index = if (date[Calendar.DAY_OF_MONTH] >= START_DAY[month]) month + 1 else month
        return NAMES[index % 12]
    }
}
