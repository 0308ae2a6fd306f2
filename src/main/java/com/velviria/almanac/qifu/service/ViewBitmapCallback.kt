package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import imageloader.ImageLoadCallback

/**
 * Puts the loaded picture into the shared views and pushes them; a failed load changes nothing.
 */
class ViewBitmapCallback(private val views: RemoteViews, private val viewId: Int, private val worker: QiFuWidgetWorker, private val widgetId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(viewId, bitmap)
        AppWidgetManager.getInstance(worker.applicationContext).updateAppWidget(widgetId, views)
    }

    override fun onFail() {}
}
