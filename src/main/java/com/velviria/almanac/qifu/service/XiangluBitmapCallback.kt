/*
 * Image-load callback for incense in the small burner, used for any subclassification other than
 * 2. The bitmap goes into that view of the shared RemoteViews, which are then pushed. A failure
 * leaves them unchanged.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.velviria.almanac.qifu.R

import imageloader.ImageLoadCallback

class XiangluBitmapCallback(private val views: RemoteViews, private val worker: QiFuWidgetWorker, private val widgetId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(R.id.qifu_xianglu, bitmap)
        AppWidgetManager.getInstance(worker.applicationContext).updateAppWidget(widgetId, views)
    }
    override fun onFail() {}
}
