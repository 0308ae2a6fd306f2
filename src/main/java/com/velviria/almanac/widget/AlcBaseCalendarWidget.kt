package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.router.CalendarNavigator
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.BitmapUtils
import java.util.Calendar

/**
 * The calendar, lunar, yiji and weather widgets: each draws today from the app's almanac data in
 * buildRemoteViews. The timed refresh (ACTION_UPDATE_IN_TIMES) and a weather update redraw every
 * placed instance for the current day; enabling and disabling are counted under widget_<key>_*.
 */
abstract class AlcBaseCalendarWidget(private val key: String) : AlcBaseDayWidget() {

    abstract fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews

    override fun getComponentName(context: Context?): ComponentName? = ComponentName(context!!, javaClass)

    override fun getEnableAction(): String = "widget_${key}_enable"

    override fun getDisableAction(): String = "widget_${key}_disable"

    override fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews = buildRemoteViews(context!!, appWidgetId)

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        if (context != null && ("com.velviria.action.ACTION_UPDATE_IN_TIMES" == action || "oms.mmc.almanac.ACTION_WETH_UPDATE" == action)) {
            lastCalendar = Calendar.getInstance()
            val manager = AppWidgetManager.getInstance(context)
            onUpdate(context, manager, manager.getAppWidgetIds(getComponentName(context)))
        }
    }

    /** The day shown: the one of the last refresh, or now. */
    protected fun day(): Calendar = lastCalendar ?: Calendar.getInstance().also { lastCalendar = it }

    protected fun almanac(context: Context): AlmanacData = AlmanacCalculator.getAlmanacData(context, day())

    /** A tap on the widget opens the app. */
    protected fun openApp(context: Context, appWidgetId: Int): PendingIntent =
        BitmapUtils.createPendingIntent(context, CalendarNavigator.getSplashClass(), appWidgetId)
}
