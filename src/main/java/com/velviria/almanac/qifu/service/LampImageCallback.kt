/*
 * Pushes the widget's RemoteViews once the lamp image load ends, setting the bitmap on iv_lamp
 * when the load succeeds.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.ImageLoadCallback

class LampImageCallback(
    private val views: RemoteViews,
    private val context: Context,
    private val widgetId: Int
) : ImageLoadCallback {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        views.setImageViewBitmap(R.id.iv_lamp, bitmap)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    override fun onFail() {
        // A failed load still pushes the views, so the name, click and background set earlier
        // reach the widget.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }
}
