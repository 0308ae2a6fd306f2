package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import repository.WidgetRepository

/**
 * A home-screen widget that holds the content the user picks for it (WidgetListActivity). Every
 * update goes through onAppWidgetOptionsChanged, where each holder asks the module of the picked
 * content to draw it, or draws its own "pick content" views while nothing is picked. A subclass
 * draws those views in createRemoteViews or in buildHolderViews.
 */
abstract class AlcBaseHolderWidget : AppWidgetProvider() {

    abstract fun getComponentName(context: Context?): ComponentName

    open fun getWidgetType(): String = ""

    open fun getWidgetSubtype(): String = ""

    open fun getWidgetTypeName(): String = getWidgetType()

    open fun getWidgetDesc(): String = getWidgetSubtype()

    /** The views shown while the widget holds no content. */
    open fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews = buildHolderViews(context, appWidgetId)

    open fun buildHolderViews(context: Context?, widgetId: Int): RemoteViews = createRemoteViews(context, widgetId)

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds?.forEach { id ->
            onAppWidgetOptionsChanged(context, appWidgetManager, id, appWidgetManager?.getAppWidgetOptions(id))
        }
    }

    /** A widget taken off the home screen no longer shows its record. */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds?.forEach { WidgetRepository.removeWidgetId(it) }
    }
}
