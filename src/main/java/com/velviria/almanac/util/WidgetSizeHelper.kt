package com.velviria.almanac.util

import android.appwidget.AppWidgetManager
import android.content.Context
import util.display.DensityUtils

/**
 * The size a launcher gives a placed widget, in px, read from the widget's options (the launcher
 * reports dp). 0 when the launcher has not reported it.
 */
class WidgetSizeHelper(private val context: Context?) {

    fun getWidgetWidth(widgetId: Int): Int = optionPx(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

    fun getWidgetHeight(widgetId: Int): Int = optionPx(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

    /** The side of the square a widget can draw, the smaller of width and height when both are known. */
    fun getWidgetSize(widgetId: Int): Int {
        val width = getWidgetWidth(widgetId)
        val height = getWidgetHeight(widgetId)
        return if (width > 0 && height > 0) minOf(width, height) else width
    }

    private fun optionPx(widgetId: Int, key: String): Int {
        if (context == null || widgetId == -1) return 0
        val dp = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)?.getInt(key, 0) ?: 0
        return if (dp > 0) DensityUtils.dp2px(context, dp) else 0
    }
}
