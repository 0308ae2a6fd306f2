/*
 * Image-load callback for the lamp picture. A loaded bitmap goes into the lamp view of the shared
 * RemoteViews, which are then pushed to the widget. When the load fails, the default lamp drawable
 * is set on the views, but no push is made.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.velviria.almanac.qifu.R

import imageloader.ImageLoadCallback

class LampBitmapCallback(private val views: RemoteViews, private val worker: QiFuWidgetWorker, private val widgetId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(R.id.qifu_galmerio, bitmap)
        AppWidgetManager.getInstance(worker.applicationContext).updateAppWidget(widgetId, views)
    }
    override fun onFail() {
        views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
    }
}
