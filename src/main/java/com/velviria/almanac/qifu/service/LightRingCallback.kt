/*
 * Adds a loaded light-ring bitmap into the widget's light container, which Fu2WidgetWorker has
 * emptied beforehand, and pushes a partial update. A failed load leaves the widget as already
 * drawn.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.ImageLoadCallback

/**
 * 旋转灯的光圈动画
 */
class LightRingCallback(private val mContext: Context, private val mViews: RemoteViews, private val mAppWidgetId: Int) : ImageLoadCallback {
    override fun onLoaded(bitmap: Bitmap) {

        // 光效view
        val projectLayout = RemoteViews(mContext.packageName, R.layout.alc_wdt_galmerio_light)
        projectLayout.setImageViewBitmap(R.id.iv_light_ring, bitmap)
        //将光环添加到灯光效果容器中
        mViews.addView(R.id.rl_light_effect, projectLayout)

        val appWidgetManager = AppWidgetManager.getInstance(mContext)
        // The partial update merges the ring into the shown widget without resending the other
        // views.
        appWidgetManager.partiallyUpdateAppWidget(mAppWidgetId, mViews)
    }

    override fun onFail() {

    }
}
