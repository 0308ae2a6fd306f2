/*
 * Fills the 2x2 layout with the date of day() and the almanac data for it, and sets openApp's
 * pending intent as the container's click.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.widget.RemoteViews
import java.util.Calendar

/** 2x2 每日日历: today's date, weekday and lunar date. */
class AlcWidgetCalendar2x2 : AlcBaseCalendarWidget("calendar_2x2") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val data = almanac(context)
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_calendar_2x2)
        // The year comes from the almanac data but the month from day(); Calendar.MONTH counts
        // from 0, so January (0) shows as 1.
        views.setTextViewText(R.id.tv_month, "${data.solarYear}年${day().get(Calendar.MONTH) + 1}月")
        views.setTextViewText(R.id.tv_day, day().get(Calendar.DAY_OF_MONTH).toString())
        views.setTextViewText(R.id.tv_week, data.weekCNStr)
        views.setTextViewText(R.id.tv_lunar, data.lunarDateStr)
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        return views
    }
}
