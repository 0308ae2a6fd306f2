/*
 * Places a loaded icon bitmap into iv_icon and pushes the views for one widget; a failed load
 * leaves the widget as it was.
 */
package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import imageloader.ImageLoadCallback

class WoodFishIconCallback(
    private val views: RemoteViews,
    private val context: Context,
    private val widgetId: Int
) : ImageLoadCallback {
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // Always receives non-null views and context, unlike WoodFishBitmapCallback.
        views.setImageViewBitmap(R.id.iv_icon, bitmap)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    override fun onFail() {
    }
}
