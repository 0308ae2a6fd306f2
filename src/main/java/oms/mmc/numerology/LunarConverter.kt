package oms.mmc.numerology

import android.content.Context
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

/**
 * Birth-date texts: the lunar (农历) and the solar (公历) date of a calendar, followed by the hour, or
 * by [UNKNOWN_HOUR] when the hour is not known.
 */
object LunarConverter {
    const val UNKNOWN_HOUR = "未知时辰"

    /** e.g. 壬申年五月十九 申时. */
    @JvmStatic
    fun getNongliStr(context: Context, calendar: Calendar, withHour: Boolean): String {
        val lunar = Lunar.of(calendar)
        val date = Lunar.getLunarYearGanzhi(lunar) + "年" + Lunar.getLunarDateString(context, lunar)
        val hour = if (withHour) Lunar.getLunarTimeStringZaowan(context, calendar.get(Calendar.HOUR_OF_DAY), false) else UNKNOWN_HOUR
        return "$date $hour"
    }

    /** e.g. 1992年6月19日 16时. */
    @JvmStatic
    fun getGongliStr(context: Context, calendar: Calendar, withHour: Boolean): String {
        val date = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}日"
        val hour = if (withHour) "${calendar.get(Calendar.HOUR_OF_DAY)}时" else UNKNOWN_HOUR
        return "$date $hour"
    }
}
