package com.talvavan.elrevan.lib.system.utils

import java.util.Calendar
import java.util.Locale

/**
 * The date a ziwei fortune module is read for ("survey_at" of the chart service): yyyyMMdd.
 */
object YunShiTimeUtils {

    /** [month] is 1-12. */
    @JvmStatic
    fun getYunShiTime(year: Int, month: Int, day: Int): String =
        String.format(Locale.US, "%04d%02d%02d", year, month, day)

    @JvmStatic
    fun getYunShiTime(calendar: Calendar): String =
        getYunShiTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
}
