/*
 * Puts a loaded star bitmap into the widget's star container, replacing any earlier one. It then
 * sends the whole shared RemoteViews as a full update, and a failed load changes nothing.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.ImageLoadCallback

/**
 *      Description :闪烁光设置
 */
class StarCallback(private val views: RemoteViews,private val context: Context, private val appWidgetId: Int): ImageLoadCallback {
    override fun onLoaded(bitmap: Bitmap) {
        // Emptying the container first keeps a single star however often the widget is refreshed.
        views.removeAllViews(R.id.rl_star)
        views.setViewVisibility(R.id.iv_star1, View.VISIBLE)
        // 流星动画
        val projectLayout = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
        projectLayout.setImageViewBitmap(R.id.iv_light_star, bitmap)
        views.addView(R.id.rl_star, projectLayout)
        //更新小组件
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
    override fun onFail() {

    }
}
