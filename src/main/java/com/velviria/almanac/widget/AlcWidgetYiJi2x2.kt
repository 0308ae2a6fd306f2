/*
 * Fills the 2x2 yiji layout from day() and the almanac data. A tap on the container opens the
 * almanac service's detail activity with the YiJi action and this widget id.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.util.BitmapUtils
import service.ServiceLocator
import java.util.Calendar

/** 2x2 宜忌: today's date with what is good (宜) and bad (忌) to do; a tap opens the yiji details. */
class AlcWidgetYiJi2x2 : AlcBaseCalendarWidget("yiji_2x2") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val data = almanac(context)
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_yiji_2x2)
        views.setTextViewText(R.id.tv_date, "${day().get(Calendar.MONTH) + 1}月${day().get(Calendar.DAY_OF_MONTH)}日 ${data.lunarDateStr}")
        // The 宜 and 忌 items come joined by '#', and each '#' becomes a space, so "A#B" shows as "A
        // B".
        views.setTextViewText(R.id.tv_yi, data.yidata.replace("#", " "))
        views.setTextViewText(R.id.tv_ji, data.jidata.replace("#", " "))
        // The detail activity class is asked of the almanac service on every build.
        val detail = ServiceLocator.getInstance().getAlmanacService().getDetailActivityClass()
        views.setOnClickPendingIntent(R.id.container, BitmapUtils.createPendingIntent(context, detail, appWidgetId, AlmanacType.YiJi.action))
        return views
    }
}
