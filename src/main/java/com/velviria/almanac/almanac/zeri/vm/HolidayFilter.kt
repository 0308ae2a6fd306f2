/*
 * The rest-day filters of the high-precision date picking: keep only Saturdays, Sundays, weekends
 * or public holidays.
 */
package com.velviria.almanac.almanac.zeri.vm

enum class HolidayFilter {
    Saturday, Sunday, Weekend, PublicHoliday
}
