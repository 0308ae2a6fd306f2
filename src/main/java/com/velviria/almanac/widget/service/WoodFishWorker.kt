/*
 * Rebuilds the 2x2 wood-fish home-screen widget from a stored widget record, then schedules the
 * next run. doWork reads a record id and a widget id from the input data, builds RemoteViews for
 * one widget or for every id the repository returns, and pushes them through AppWidgetManager. The
 * view builder sends icon taps to a broadcast and text taps to the config screen. It also starts
 * an icon load whose callback pushes the same RemoteViews again, so a widget may be updated twice
 * per run.
 */
package com.velviria.almanac.widget.service

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder2x2
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundRectBitmap
import com.velviria.almanac.widget.activity.WoodFishConfigActivity

import repository.WidgetRepository

import imageloader.ImageLoadCallback

import storage.KeyValueStore
import screen.ScreenUtils

class WoodFishWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    override suspend fun doWork(): Result {
        // 获取传过来的参数
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val widgetBean = WidgetRepository.queryById(applicationContext, id)
        // -1 is the default when WIDGET_ID is missing; every id from queryWidgetByTypeId is then
        // refreshed, looked up with the record's id, or with -1 when no record was found.
        if (widgetId == -1) {
            val list = WidgetRepository.queryWidgetByTypeId(widgetBean?.id ?: -1)
            // A null list refreshes nothing, but the periodic work below is still scheduled.
            list?.let {
                for (awID in list) {
                    AppWidgetManager.getInstance(applicationContext).updateAppWidget(awID, getWoodFishView(applicationContext, awID, widgetBean))
                }
            }
        } else {
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, getWoodFishView(applicationContext, widgetId, widgetBean))
        }
        // Runs after both update paths with the input id and the record's type, which is null when
        // no record exists.
        startPeriodicUpdateWork(id, widgetBean?.type, 12L)
        return Result.success()
    }

    private fun getWoodFishView(context: Context?, widgetId: Int, widget: WidgetBean?): RemoteViews? {
        if (context == null) return null
        val woodFishConfig = widget?.woodFishConfig
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_2x2)
        //次数
        val count = KeyValueStore.getInt("wood_fish_count", 0)
        views.setTextViewText(R.id.tv_count, "${count}次")
        //提示语
        woodFishConfig?.let {
            views.setTextColor(R.id.tv_count, it.textColor)
            views.setTextColor(R.id.tv_tips, it.textColor)
        }
        views.setTextViewText(R.id.tv_tips, woodFishConfig?.tips)

        //背景
        var width = WidgetSizeHelper(context).getWidgetWidth(widgetId)
        // A non-positive width falls back to half the screen minus 60dp; for example, a 1080px
        // screen at 3x density gives (1080 - 180) / 2 = 450px.
        if (width <= 0) {
            width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60f)) / 2
        }
        woodFishConfig?.let {
            val bgColor = it.bgColor
            // -2 clears the background, and any other colour draws a width x width bitmap with
            // 16dp corners; without a config the background is left untouched.
            if (bgColor != -2) {
                val render = RoundRectBitmap(width, width).render(bgColor, ScreenUtils.dp2px(16f))
                views.setImageViewBitmap(R.id.iv_bg, render)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        widget?.let {
            views.setTextViewText(R.id.tvName, it.name)
        }

        //敲击木鱼
        val receiverClick: ComponentName = ComponentName(context, AlcWidgetHolder2x2::class.java)
        val intentClick = Intent("oms.mmc.app.almanac.wood_fish_click").apply {
            component = receiverClick
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("WIDGET_ID", widgetId)
        }
        // The record is saved as JSON under this widget id on every rebuild.
        WidgetRepository.saveWidgetJson(widgetId, GsonUtils.toJson(widget))
        // widgetId as the request code keeps a distinct PendingIntent per widget; Android 12 and
        // later need an explicit mutability flag.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(context, widgetId, intentClick, PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getBroadcast(context, widgetId, intentClick, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.iv_icon, pendingIntent)

        //进入配置页面
        val pendingIntent2 = BitmapUtils.getActivityPendingIntent(context, WoodFishConfigActivity::class.java, widgetId, widget?.type)
        views.setOnClickPendingIntent(R.id.tv_count, pendingIntent2)
        views.setOnClickPendingIntent(R.id.tv_tips, pendingIntent2)

        // The load finishes after the views are returned; on success the callback pushes this same
        // RemoteViews object again.
        woodFishConfig?.let {
            it.icon?.let { icon ->
                val bitmapLoadCallback = BitmapLoadCallback(views,context,widgetId)
                GlideUtil.loadBitmap(context, icon, false,bitmapLoadCallback)
            }
        }
        return views
    }

    /**
     * Keeps one widget's RemoteViews so a late icon bitmap can be applied and re-pushed; a failed
     * load leaves the layout's icon.
     */
    class BitmapLoadCallback(private val views: RemoteViews,private val context: Context,private val widgetId: Int) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap) {
            views.setImageViewBitmap(R.id.iv_icon, bitmap)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }

        override fun onFail() {}
    }

    companion object {
        fun start(context: Context, id: Int, widgetId: Int, type: String? = null) {
            BaseWidgetWorker.enqueueWork(context, id, widgetId, WoodFishWorker::class.java, type)
        }
    }
}
