/*
 * Image-load callback for an offered wallpaper loaded from its URL. A loaded bitmap replaces the
 * wallpaper view of the shared RemoteViews, which are pushed again. A failed load changes nothing.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.velviria.almanac.qifu.R

import imageloader.ImageLoadCallback

class WallpaperRefreshCallback(private val views: RemoteViews, private val worker: QiFuWidgetWorker, private val widgetId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(R.id.qifu_wallpaper, bitmap)
        AppWidgetManager.getInstance(worker.applicationContext).updateAppWidget(widgetId, views)
    }
    override fun onFail() {}
}
