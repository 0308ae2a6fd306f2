/*
 * Turns a picker selection into a Calendar. Lunar dates are converted to solar through
 * LunarCalculator, while solar dates are set directly, and years outside 1901-2100 return null.
 */
package com.velviria.almanac.base.view.dailog

import com.velviria.alg.lunar.LunarCalculator
import java.util.Calendar

/**
 * 时间切换工具类
 */
fun buildCalendar(
    dateType: Int,
    year: Int,
    month: Int,
    day: Int,
    hour: Int,
    minute: Int,
    pattern: String?
): Calendar? {
    if (year > 2100 || year < 1901) {
        return null
    }
    var calendar: Calendar
    // 2 为阴历
    if (dateType == 2) {
        val leapMonth: Int = LunarCalculator.getLeapMonth(year)
        // Picker months count the leap month as an extra entry right after its base month.
        // Example: with leapMonth 4, picker month 5 becomes 16 (the leap fourth month), 6 becomes
        // 5, and 3 stays 3.
        var m = month
        var isLeap = false
        if (leapMonth > 0) {
            if (m == leapMonth + 1) {
                isLeap = true
            }
        }
        if (isLeap) {
            m = leapMonth + 12 // 闰月以 leapMonth + 12 表示
        } else {
            if (leapMonth != 0 && m > leapMonth) {
                --m
            }
        }
        calendar = LunarCalculator.lundarToSolar(year, m, day)
    } else {
        calendar = Calendar.getInstance()
        // clear() zeroes every field, so only the year, month, day and the hour and minute set
        // below carry values.
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DAY_OF_MONTH] = day
    }
    calendar[Calendar.HOUR_OF_DAY] = hour
    calendar[Calendar.MINUTE] = minute
    return calendar
}

/** The picker helpers under the name the screens call them by. */
object DatePickerUtil {
    @JvmStatic
    fun buildCalendar(dateType: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, pattern: String?): Calendar? =
        com.velviria.almanac.base.view.dailog.buildCalendar(dateType, year, month, day, hour, minute, pattern)
}
