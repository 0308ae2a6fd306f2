package com.velviria.almanac.widget

import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.util.res.ModeUtil

/**
 * 4x3 农历: the lunar date with the day's 宜/忌; on a holiday the festival layout names the
 * festival. The background takes the alpha chosen in AlcLunar4x3ConfigActivity.
 */
class AlcWidgetLunar4x3 : AlcBaseCalendarWidget("lunar_4x3") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val data = almanac(context)
        val fest = data.isHoliday
        val views = RemoteViews(context.packageName, if (fest) R.layout.alc_wdt_lunar_fest_4x3 else R.layout.alc_wdt_lunar_4x3)
        AlcWidgetLunar2x3.fillLunar(views, data, day())
        views.setTextViewText(R.id.tv_yi, data.yidata.replace("#", " "))
        views.setTextViewText(R.id.tv_ji, data.jidata.replace("#", " "))
        if (fest) views.setTextViewText(R.id.tv_festival, data.festivalList.joinToString(" ") { it.name })
        views.setInt(R.id.iv_bg, "setImageAlpha", ModeUtil.getWidgetAlpha(context, "alpha_lunar4x3_key"))
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        return views
    }
}
