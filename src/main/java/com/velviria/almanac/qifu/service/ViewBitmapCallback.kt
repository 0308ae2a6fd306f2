package com.velviria.almanac.qifu.service

import android.graphics.Bitmap
import android.widget.RemoteViews

import imageloader.ImageLoadCallback

/**
 * Only updates the views; the widget shows the bitmap on the next push.
 */
class ViewBitmapCallback(private val views: RemoteViews, private val viewId: Int) : ImageLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.setImageViewBitmap(viewId, bitmap)
    }

    override fun onFail() {}
}
