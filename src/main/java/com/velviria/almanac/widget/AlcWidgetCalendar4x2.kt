package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

/** 4x2 周历: the week of today, Sunday first, each day with its lunar day; today stands out. */
class AlcWidgetCalendar4x2 : AlcBaseCalendarWidget("calendar_4x2") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val today = day()
        val data = almanac(context)
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_calendar_4x2)
        views.setTextViewText(R.id.tv_month, "${today.get(Calendar.YEAR)}年${today.get(Calendar.MONTH) + 1}月 ${data.lunarDateStr}")
        val cell = today.clone() as Calendar
        cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - today.get(Calendar.DAY_OF_WEEK))
        DAY_IDS.forEach { id ->
            views.setTextViewText(id, "${cell.get(Calendar.DAY_OF_MONTH)}\n${lunarText(Lunar.of(cell))}")
            views.setTextColor(id, if (cell.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) Color.RED else Color.BLACK)
            cell.add(Calendar.DAY_OF_MONTH, 1)
        }
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        return views
    }

    companion object {
        private val DAY_IDS = intArrayOf(R.id.tv_day0, R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6)

        /** Under a date: the solar term of the day, the month name on a lunar first, else the lunar day. */
        fun lunarText(lunar: Lunar): String = when {
            lunar.jieqi >= 0 -> Lunar.getJieQiString(lunar.jieqi)
            lunar.lunarDay == 1 -> Lunar.getLunarMonthString(lunar.lunarMonth)
            else -> Lunar.getLunarDay(lunar.lunarDay)
        }
    }
}
