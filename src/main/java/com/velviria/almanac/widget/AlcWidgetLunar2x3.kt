package com.velviria.almanac.widget

import android.content.Context
import android.widget.RemoteViews
import java.util.Calendar

/** 2x3 农历: today's lunar month and day, the year, month and day pillars and the solar date. */
class AlcWidgetLunar2x3 : AlcBaseCalendarWidget("lunar_2x3") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_lunar_2x3)
        fillLunar(views, almanac(context), day())
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        return views
    }

    companion object {
        /** The lunar views both lunar widgets share. */
        fun fillLunar(views: RemoteViews, data: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData, day: Calendar) {
            views.setTextViewText(R.id.tv_lunar_month, data.lunarMonthStr)
            views.setTextViewText(R.id.tv_lunar_day, data.lunarDayStr)
            views.setTextViewText(R.id.tv_gz, "${data.cyclicalYearStr.replace("#", "")}年 ${data.cyclicalMonthStr.replace("#", "")}月 ${data.cyclicalDayStr.replace("#", "")}日")
            views.setTextViewText(R.id.tv_solar, "${day.get(Calendar.YEAR)}.${day.get(Calendar.MONTH) + 1}.${day.get(Calendar.DAY_OF_MONTH)} ${data.weekCNStr}")
        }
    }
}
