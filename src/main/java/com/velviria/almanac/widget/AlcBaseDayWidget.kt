package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import analytics.Analytics
import java.util.Calendar

/**
 * A home-screen widget showing one day (lastCalendar, the day of the last refresh). Every update
 * draws createRemoteViews for each placed instance; placing the first and removing the last
 * instance are counted under the subclass's enable and disable actions.
 */
abstract class AlcBaseDayWidget : AppWidgetProvider() {

    protected var lastCalendar: Calendar? = null

    abstract fun getComponentName(context: Context?): ComponentName?

    protected abstract fun getEnableAction(): String

    protected abstract fun getDisableAction(): String

    abstract fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews

    protected fun formatString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (context == null || appWidgetManager == null) return
        appWidgetIds?.forEach { id ->
            appWidgetManager.updateAppWidget(id, createRemoteViews(context, id))
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Analytics.onEvent(context, getEnableAction())
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Analytics.onEvent(context, getDisableAction())
    }
}
