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
class LightRingCallback(
    private val context: Context,
    private val lampRemoteViews: RemoteViews,
    private val widgetId: Int
) : ImageLoadCallback {

    /**
     * The ring view is added to the shared lamp views and sent as a partial update, so other parts
     * of the widget are kept. A failed load leaves the ring container empty.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        // 光效view
        val remoteViewsLight = RemoteViews(
            context.packageName,
            R.layout.alc_wdt_galmerio_light
        )
        remoteViewsLight.setImageViewBitmap(R.id.iv_light_ring, bitmap)
        lampRemoteViews.addView(R.id.rl_light_effect, remoteViewsLight)
        AppWidgetManager.getInstance(context)
            .partiallyUpdateAppWidget(widgetId, lampRemoteViews)
    }

    override fun onFail() {
    }
}
