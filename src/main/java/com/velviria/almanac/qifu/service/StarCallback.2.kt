package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.ImageLoadCallback

class StarCallback(
    private val lampRemoteViews: RemoteViews,
    private val context: Context, private val widgetId: Int
) :
    ImageLoadCallback {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        // The old star child is removed first so each load leaves exactly one star view. A full
        // update is then sent with the whole accumulated layout.
        lampRemoteViews.removeAllViews(R.id.rl_star)
        lampRemoteViews.setViewVisibility(R.id.iv_star1, View.VISIBLE)
        // 流星动画
        val remoteViewsStar = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
        remoteViewsStar.setImageViewBitmap(R.id.iv_light_star, bitmap)
        lampRemoteViews.addView(R.id.rl_star, remoteViewsStar)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, lampRemoteViews)
    }

    override fun onFail() {}
}
