/*
 * Finishes a tap refresh once the configured icon bitmap has loaded. It rebuilds the icon and tips
 * sections of the given RemoteViews, then pushes them to AppWidgetManager. The icon goes into a
 * fresh child layout, wired to the same tap broadcast that AlcWidgetHolder2x2 builds, so later
 * taps still reach its onReceive. The tips get the config's text, color and a click target opening
 * WoodFishConfigActivity. On failure the views are pushed as they were.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WoodenFishConfig
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import imageloader.ImageLoadCallback

class WoodFishBitmapCallback(
    private val views: RemoteViews?,
    private val context: Context?,
    private val widgetId: Int,
    private val config: WoodenFishConfig,
    private val bean: WidgetBean?
) : ImageLoadCallback {
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // 再重新加载布局
        views?.removeAllViews(R.id.rl_muyu)
        val remotesView = RemoteViews(context?.packageName, R.layout.alc_wdt_wood_fish_anim)
        remotesView.setImageViewBitmap(R.id.iv_icon, bitmap)
        // A null context throws here. A null views skips every addView, and updateAppWidget then
        // receives null.
        val thisWidget = ComponentName(context!!, AlcWidgetHolder2x2::class.java)
        val intent = Intent("oms.mmc.app.almanac.wood_fish_click")
        intent.component = thisWidget
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("WIDGET_ID", widgetId)
        // Same action, component, extras and request code as in buildRemoteViews, so this matches
        // the PendingIntent already set up for this widget.
        val mPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        remotesView.setOnClickPendingIntent(R.id.iv_icon, mPendingIntent)
        views?.addView(R.id.rl_muyu, remotesView)
        // The tips section is replaced the same way, so the config's text and color override what
        // buildRemoteViews set.
        views?.removeAllViews(R.id.rl_tips)
        val tipsView = RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_tips).apply {
            setTextViewText(R.id.tv_tips, config.tips)
            setTextColor(R.id.tv_tips, config.textColor)
        }
        //点击敲木鱼文案响应
        val pendingIntent =
            BitmapUtils.getPendingIntent(context, WoodFishConfigActivity::class.java, widgetId, bean?.type)
        tipsView.setOnClickPendingIntent(R.id.tv_tips, pendingIntent)
        views?.addView(R.id.rl_tips, tipsView)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    override fun onFail() {
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }
}
