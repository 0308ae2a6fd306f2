/*
 * Refreshes a home-screen lamp widget from a background worker. doWork loads the stored WidgetBean
 * and asks LampDetailApi for the lamp's details, and the response callback redraws either one
 * widget or every widget stored under the bean's id. Each redraw picks one of three states: empty
 * when no detail comes back or the request fails, expired with a default lamp image when the first
 * detail's end time has passed, or live. In the live state the lamp photo and the optional
 * light-ring and star images are loaded through GlideUtil, and each load callback changes the same
 * RemoteViews and pushes it to AppWidgetManager.
 */
package com.velviria.almanac.qifu.service

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.widget.RoundRectBitmap

import pay.LampDetailApi
import callback.ResponseCallback
import repository.WidgetRepository
import http.HttpResponse
import imageloader.ImageLoadCallback
import screen.ScreenUtils

import galmerio.activity.Lamp2ConfigActivity
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData

/**
 * 新版型燈牌單一小組件後台
 */
class Lamp2WidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {

    companion object {
        /**
         * 啟動燈牌小組件更新任務
         */
        fun startWork(context: Context, id: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWork(context, id, widgetId, Lamp2WidgetWorker::class.java)
        }
    }

    /**
     * Nothing is redrawn when the lamp id is null or empty. Otherwise the result arrives through
     * LampDetailCallback, which holds this worker so it can call its private render methods.
     */
    private fun getLampDetailData(id: String?, listId: String?, widgetId: Int, bean: WidgetBean?) {
        if (TextUtils.isEmpty(id)) return
        LampDetailApi.getLampDetail(id, listId, LampDetailCallback(widgetId, this, bean))
    }

    /**
     * 燈牌詳情回調
     */
    private class LampDetailCallback(
        private val widgetId: Int,
        private val worker: Lamp2WidgetWorker,
        private val bean: WidgetBean?
    ) : ResponseCallback<LampDetailBean>() {
        override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
            // A null response, body or data list all reduce to null, which updateWidget treats
            // like an empty list, so the empty view is shown.
            val detailData = response?.body()?.data
            if (widgetId != -1) {
                worker.updateWidget(widgetId, bean, detailData)
            } else {
                // A widgetId of -1 has no single target, so every widget id stored for the bean's
                // id is redrawn. With no bean, the lookup uses -1.
                val ids = WidgetRepository.getWidgetIds(bean?.id ?: -1)
                for (id in ids) {
                    worker.updateWidget(id.toInt(), bean, detailData)
                }
            }
        }

        override fun onError(response: HttpResponse<LampDetailBean>?) {
            super.onError(response)
            // On failure -1 clears every widget id stored under bean's id, as on success.
            if (widgetId != -1) {
                worker.setEmptyView(widgetId, bean)
            } else {
                val ids = WidgetRepository.getWidgetIds(bean?.id ?: -1)
                for (id in ids) {
                    worker.setEmptyView(id.toInt(), bean)
                }
            }
        }
    }

    /**
     * 燈牌照片回調
     */
    private class LampImageCallback(
        private val views: RemoteViews,
        private val context: Context,
        private val widgetId: Int
    ) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            views.setImageViewBitmap(R.id.iv_lamp, bitmap)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }

        override fun onFail() {
            // The full update also runs on failure, so the background, name and click target still
            // appear, only without the lamp photo.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }
    }

    /**
     * 光圈動畫回調
     */
    private class LightRingCallback(
        private val context: Context,
        private val views: RemoteViews,
        private val widgetId: Int
    ) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            val remoteViews =
                RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light).apply {
                    setImageViewBitmap(R.id.iv_light_ring, bitmap)
                }
            // The ring is added into rl_light_effect, whose children doRotateAnimation already
            // removed on this same RemoteViews object.
            views.addView(R.id.rl_light_effect, remoteViews)
            // A partial update applies only the recorded actions onto the widget's current views,
            // so the earlier remove keeps repeated refreshes from stacking several rings.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        }

        /**
         * On failure the ring is left out, and the rest of the widget comes from the lamp-photo
         * callback.
         */
        override fun onFail() {
        }

    }

    /**
     * 星光動畫回調
     */
    private class StarCallback(
        private val views: RemoteViews,
        private val context: Context,
        private val widgetId: Int
    ) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            // Clearing rl_star before adding and then doing a full update leaves exactly one star
            // layout in the container.
            views.removeAllViews(R.id.rl_star)
            views.setViewVisibility(R.id.iv_star1, View.VISIBLE)
            val remoteViews =
                RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star).apply {
                    setImageViewBitmap(R.id.iv_light_star, bitmap)
                }
            views.addView(R.id.rl_star, remoteViews)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }

        override fun onFail() {
        }

    }

    /**
     * Used when no detail exists or the request fails. It shows only the base layout and click
     * intent with both animation containers emptied, and sets no background bitmap or lamp photo.
     */
    private fun setEmptyView(widgetId: Int, bean: WidgetBean?) {
        val views = getLampRemoteViews(applicationContext, widgetId, bean)
        views.removeAllViews(R.id.rl_light_effect)
        views.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, views)
    }

    private fun setInvalidateView(context: Context, widgetId: Int, bean: WidgetBean?) {
        val widgetConfig = bean?.lampConfig
        val views = getLampRemoteViews(applicationContext, widgetId, bean)
        // 默認燈牌圖
        views.setImageViewResource(R.id.iv_lamp, R.drawable.qifu_lamp_hui_default)
        // widget 寬度
        var widgetWidth = WidgetSizeHelper(context).getWidgetWidth(widgetId)
        if (widgetWidth <= 0) {
            // The fallback width is half of the screen width minus 60dp. For example, a 1080px
            // screen at 3x density gives (1080 - 180) / 2 = 450px.
            widgetWidth = (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(60f)) / 2
        }
        // widget 高度
        val widgetHeight = (widgetWidth * 1.36f).toInt()
        // 設置背景顏色
        widgetConfig?.let { config ->
            if (config.bgColor != -2) {
                // The height is the width times 1.36, so 450px gives 612px, and the rounded
                // rectangle uses a 22dp corner radius. A bgColor of -2 clears the background
                // instead, and with no lampConfig the background keeps the layout's default.
                val bitmap = RoundRectBitmap(widgetWidth, widgetHeight)
                    .render(config.bgColor, ScreenUtils.dpToPx(22f))
                views.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        // Both animation containers are emptied so an expired lamp never shows the ring or stars.
        views.removeAllViews(R.id.rl_light_effect)
        views.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, views)
    }

    private fun getLampRemoteViews(
        context: Context,
        widgetId: Int,
        bean: WidgetBean?
    ): RemoteViews {
        // A new RemoteViews is built on every call, so each update starts from the plain layout
        // with no earlier actions.
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio)
        val type = bean?.type
        // Tapping the lamp image opens Lamp2ConfigActivity through an intent built from this
        // widget id and the bean's type.
        val pendingIntent = BitmapUtils.getPendingIntent(
            context, Lamp2ConfigActivity::class.java, widgetId, type
        )
        views.setOnClickPendingIntent(R.id.iv_lamp, pendingIntent)
        // tvName is hidden here. Its text is still set when a bean exists, but it stays invisible
        // unless another action shows it.
        views.setViewVisibility(R.id.tvName, View.GONE)
        if (bean != null){
            views.setTextViewText(R.id.tvName, bean.name)
        }
        return views
    }

    private fun doRotateAnimation(context: Context, views: RemoteViews, widgetId: Int, url: String?) {
        views.removeAllViews(R.id.rl_light_effect)
        GlideUtil.load(context, url, false, LightRingCallback(context, views, widgetId))
    }

    private fun doStarAnimation(context: Context, views: RemoteViews, widgetId: Int, url: String?) {
        GlideUtil.load(context, url, false, StarCallback(views, context, widgetId))
    }

    private fun updateLampRemoteViews(
        context: Context,
        widgetId: Int,
        data: LampDetailData?,
        bean: WidgetBean?
    ) {
        val widgetConfig = bean?.lampConfig
        val views = getLampRemoteViews(context, widgetId, bean)
        // widget寬度
        var widgetWidth = WidgetSizeHelper(context).getWidgetWidth(widgetId)
        if (widgetWidth <= 0) {
            widgetWidth = (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(60f)) / 2
        }
        // 設置背景顏色
        widgetConfig?.let { config ->
            if (config.bgColor != -2) {
                // The background bitmap uses the same 1.36 height ratio as the expired view.
                val bitmap = RoundRectBitmap(widgetWidth, (widgetWidth * 1.36f).toInt())
                    .render(config.bgColor, ScreenUtils.dpToPx(22f))
                views.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        // 設置燈牌信息展示
        val imgUrl = data?.image
        // The photo load's callback performs the full update. The ring and star loads below start
        // without waiting for it and act on the same views object.
        GlideUtil.load(
            context, imgUrl, false, LampImageCallback(views, context, widgetId)
        )
        // 如果燈牌過期則不展示動畫效果
        if (isLampInvalidate(data)) return
        // 光暈動畫
        if (!widgetConfig?.lightImage.isNullOrBlank()) {
            // Each animation runs only when its image URL is non-blank. The expiry check above
            // repeats updateWidget's check, so expired data stops there after only the photo has
            // been requested.
            doRotateAnimation(context, views, widgetId, widgetConfig?.lightImage)
        }
        // 星光動畫
        if (!widgetConfig?.starImage.isNullOrBlank()) {
            doStarAnimation(context, views, widgetId, widgetConfig?.starImage)
        }
    }

    /**
     * 燈牌是否已過期
     */
    private fun isLampInvalidate(data: LampDetailData?): Boolean {
        // end_time is read as seconds from a string and scaled to milliseconds. A missing or
        // non-numeric value becomes 0, so the lamp counts as expired. For example, "100" gives
        // 100000 ms, long past, so the result is true. An end time equal to now also counts as
        // expired.
        val endTime = (data?.wish?.end_time?.toLongOrNull() ?: 0) * 1000
        return endTime - System.currentTimeMillis() <= 0
    }

    /**
     * 刷新燈牌 widget
     */
    @SuppressLint("RemoteViewLayout")
    private fun updateWidget(widgetId: Int, bean: WidgetBean?, data: List<LampDetailData>?) {
        // 燈牌數據為空
        if (data.isNullOrEmpty()) {
            setEmptyView(widgetId, bean)
            return
        }
        // Only the first detail in the list is rendered, and the rest are ignored.
        val lampDetailData = data[0]
        // 如果燈牌已經過期
        if (isLampInvalidate(lampDetailData)) {
            setInvalidateView(applicationContext, widgetId, bean)
        } else {
            updateLampRemoteViews(applicationContext, widgetId, lampDetailData, bean)
        }
    }

    override suspend fun doWork(): Result {
        // Both ids default to -1. A widget id of -1 later fans out to every widget stored under
        // the bean.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetRepository.getWidget(applicationContext, id)
        val widgetConfig = bean?.lampConfig
        // Without a stored bean or lamp config, nothing is fetched and no periodic work is
        // scheduled, yet the result is still success.
        widgetConfig?.let {
            getLampDetailData(it.lampId, it.listId, widgetId, bean)
            // 啟動定時更新任務
            startPeriodicUpdateWork(id, bean?.type, 6)
        }
        // Success is returned whether the lamp detail request later succeeds or fails.
        return Result.success()
    }
}
