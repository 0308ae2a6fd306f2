package dateinfo

import android.content.Context
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.modul.AlmanacDayData
import java.util.Calendar

/**
 * Day data for the month grid, from the almanac calculator.
 */
object DateInfoFactory {

    /** Gives the grid each day's lunar text and festivals. */
    fun interface DayDataProvider {
        fun getDayData(year: Int, month: Int, day: Int): AlmanacDayData
    }

    /** The day shown large in horse mode. */
    class DateInfo(val calendar: Calendar, val data: AlmanacDayData)

    @JvmStatic
    fun createFromContext(context: Context?): DayDataProvider = DayDataProvider { year, month, day ->
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, day)
        dayData(context, calendar)
    }

    @JvmStatic
    fun createFromCalendar(calendar: Calendar): DateInfo = DateInfo(calendar.clone() as Calendar, dayData(null, calendar))

    private fun dayData(context: Context?, calendar: Calendar): AlmanacDayData {
        val data = AlmanacCalculator.getAlmanacData(context, calendar)
        // A solar term names the day in place of the lunar day, as paper calendars do.
        val lunarText = if (data.jieqi >= 0 && data.jieQiStr.isNotEmpty() && isJieQiDay(data.jieInMonth, data.qiInMonth, calendar)) {
            data.jieQiStr
        } else if (data.lunarDay == 1) {
            data.lunarMonthStr
        } else {
            data.lunarDayStr
        }
        val festivals = data.festivalList.map { AlmanacDayData.Festival(it.name, it.festivalType) }
        return AlmanacDayData(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            lunarText,
            data.xingshenStr ?: "",
            festivalList = festivals,
            ganzhi = data.cyclicalDayStr ?: "",
            jianChu = data.jianChuStr ?: "",
            isHuangDao = data.isHuangDao
        )
    }

    /** Whether the day is one of its month's two solar terms. */
    private fun isJieQiDay(jie: Calendar?, qi: Calendar?, calendar: Calendar): Boolean {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return day == jie?.get(Calendar.DAY_OF_MONTH) || day == qi?.get(Calendar.DAY_OF_MONTH)
    }
}
