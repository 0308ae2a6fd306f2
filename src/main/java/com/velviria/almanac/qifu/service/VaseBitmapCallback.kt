/*
 * Image-load callback for the offered flower picture. The bitmap fills the first vase view, and
 * the result of BitmapUtil.flip fills the second; then the shared RemoteViews are pushed to the
 * widget. On failure, both vases are set to the default drawable without a push.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.velviria.almanac.qifu.R

import imageloader.ImageLoadCallback

import mmc.fortunetelling.pray.qifutai.util.BitmapUtil

class VaseBitmapCallback(private val views: RemoteViews, private val worker: QiFuWidgetWorker, private val widgetId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(R.id.qifu_vase1, bitmap)
        views.setImageViewBitmap(R.id.qifu_vase2, BitmapUtil.flip(bitmap, 0))
        AppWidgetManager.getInstance(worker.applicationContext).updateAppWidget(widgetId, views)
    }
    override fun onFail() {
        views.setImageViewResource(R.id.qifu_vase1, R.drawable.qifu_vase)
        views.setImageViewResource(R.id.qifu_vase2, R.drawable.qifu_vase)
    }
}
