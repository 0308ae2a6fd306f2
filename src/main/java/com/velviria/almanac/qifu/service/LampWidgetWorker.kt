/*
 * Refreshes the lamp home-screen widget as a background job. doWork loads the stored WidgetBean,
 * requests the lamp's detail through LampDetailApi and schedules periodic reruns.
 * DetailLoadCallback then calls back into updateWidget or setEmptyView. updateWidget picks one of
 * three views: empty when no lamp is lit, greyed when the lamp's wish has ended, or live. In the
 * live view the lamp, ring and star images load through GlideUtil callbacks that share one
 * RemoteViews object. getLampRemoteViews builds every view fresh, and each updateAppWidget call
 * replaces the widget's whole layout.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.widget.RoundRectBitmap
import repository.WidgetRepository
import galmerio.activity.LampConfigActivity
import galmerio.model.LampDetailData
import screen.ScreenUtils
import pay.LampDetailApi

class LampWidgetWorker(context: Context, workerParams: WorkerParameters) :
    BaseWidgetWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Both inputs default to -1; a widget id of -1 makes DetailLoadCallback refresh every
        // widget tied to the bean's id instead of one.
        val dataId = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val lampWidget: WidgetBean? = WidgetRepository.getWidgetBean(applicationContext, dataId)
        // Without a bean or its lampConfig nothing is requested or scheduled, yet the job still
        // reports success.
        lampWidget?.lampConfig?.let { config ->
            getLampDetailData(config.lampId, config.listId, widgetId, lampWidget)
            // Reschedules this worker for the same data id and widget type, passing 6 as the
            // period.
            startPeriodicUpdateWork(dataId, lampWidget.type, 6L)
        }
        return Result.success()
    }

    private fun getLampDetailData(
        lampId: String?,
        listId: String?,
        widgetId: Int,
        bean: WidgetBean?
    ) {
        // A null or empty lamp id returns here with no request and no callback, so the widget
        // keeps what it showed before.
        if (TextUtils.isEmpty(lampId)) {
            return
        }
        // The worker passes itself so the callback can draw the result through updateWidget or
        // setEmptyView.
        val callback = DetailLoadCallback(widgetId, this, bean)
        LampDetailApi.requestLampDetail(lampId, listId, callback)
    }

    /**
     * 请求接口返回,点灯数据
     */
    fun updateWidget(
        widgetId: Int,
        bean: WidgetBean?,
        list: List<LampDetailData>?
    ) {
        // 没有点灯
        if (list.isNullOrEmpty()) {
            setEmptyView(widgetId, bean)
            return
        }
        // Only the first entry is shown; any later entries are ignored.
        val lampDetailData = list[0]
        // An ended wish gets the greyed view, which needs no image loads.
        if (isLampInvalidate(lampDetailData)) {
            val context = applicationContext
            setInvalidateView(context, widgetId, bean)
        } else {
            updateLampRemoteViews(applicationContext, widgetId, lampDetailData, bean)
        }
    }

    /**
     * 获取点灯界面 views
     */
    private fun getLampRemoteViews(
        context: Context,
        widgetId: Int,
        bean: WidgetBean?
    ): RemoteViews {
        // A new instance on every call, so nothing carries over between pushes; callers add their
        // changes before pushing.
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio)
        // Tapping the lamp opens LampConfigActivity, with the pending intent built from the widget
        // id and widget type.
        val updateIntent = BitmapUtils.getPendingIntent(
            context, LampConfigActivity::class.java,
            widgetId, bean?.type
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_lamp, updateIntent)
        bean?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }
        return remoteViews
    }

    /**
     * 更新灯界面视图
     */
    private fun updateLampRemoteViews(
        context: Context,
        widgetId: Int,
        lampDetailData: LampDetailData?,
        bean: WidgetBean?,
    ) {
        // When lampConfig is null the background is not set and no ring or star loads.
        val lampConfig = bean?.lampConfig
        val lampRemoteViews = getLampRemoteViews(context, widgetId, bean)

        // 背景颜色
        var widgetWidth = WidgetSizeHelper(context).getWidgetWidth(widgetId)
        // Fallback when the size helper returns zero or less: half of the screen width minus 60dp.
        // For example, a 1080px screen at density 3 gives (1080 − 180) / 2 = 450px.
        if (widgetWidth <= 0) {
            widgetWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60f)) / 2
        }
        // Height keeps a fixed 1.36 ratio, so a width of 450px gives a height of 612px.
        val widgetHeight = (widgetWidth * 1.36f).toInt()
        lampConfig?.let {
            val bgColor = it.bgColor
            // A bgColor of -2 clears the background image; any other value is drawn as a rounded
            // rectangle with a 22dp corner value.
            if (bgColor != -2) {
                val bitmap = RoundRectBitmap(widgetWidth, widgetHeight)
                val renderBitmap = bitmap.render(bgColor, ScreenUtils.dp2px(22f))
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, renderBitmap)
            } else {
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        // 灯图片
        val lampUrl = lampDetailData?.image
        // This callback pushes lampRemoteViews when the image load succeeds or fails, so the text,
        // click and background set above reach the widget through it.
        val imageCallback = LampImageCallback(lampRemoteViews, context, widgetId)
        GlideUtil.loadBitmap(context, lampUrl, false, imageCallback)
        // 点的灯过期则不显示动画
        if (!isLampInvalidate(lampDetailData)) {
            lampConfig?.let { lampWidgetConfig ->
                // 光圈动画
                lampWidgetConfig.lightImage?.let { light ->
                    if (light.isNotBlank()) {
                        // The ring and star callbacks get the same RemoteViews object as the lamp
                        // image callback, so a later push carries every change made to it before
                        // then.
                        doRotateAnimation(context, lampRemoteViews, widgetId, lampConfig.lightImage)
                    }
                }
                // 流星动画
                lampWidgetConfig.starImage?.let {
                    if (it.isNotBlank()) {
                        doStarAnimation(context, lampRemoteViews, widgetId, lampConfig.starImage)
                    }
                }
            }
        }
    }

    /**
     * 判断灯是否过期
     */
    private fun isLampInvalidate(lampDetailData: LampDetailData?): Boolean {
        // end_time is read as seconds; a missing or non-numeric value becomes 0, which counts as
        // expired.
        val endTime: Long = lampDetailData?.wish?.end_time?.toLongOrNull() ?: 0
        // Seconds are turned into milliseconds before the compare, and an end time equal to now
        // also counts as expired. For example, end_time "100" gives 100000ms, long past, so the
        // result is true.
        return endTime * 1000 - System.currentTimeMillis() <= 0
    }

    /**
     * 展示空的点灯图
     */
    fun setEmptyView(widgetId: Int, bean: WidgetBean?) {
        val lampRemoteViews = getLampRemoteViews(applicationContext, widgetId, bean)
        // Clears the ring and star containers so an empty widget shows no animation; the lamp and
        // background stay at their layout defaults.
        lampRemoteViews.removeAllViews(R.id.rl_light_effect)
        lampRemoteViews.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, lampRemoteViews)
    }

    /**
     * 过期显示
     */
    private fun setInvalidateView(
        context: Context,
        widgetId: Int,
        bean: WidgetBean?
    ) {
        val lampConfig = bean?.lampConfig
        val lampRemoteViews = getLampRemoteViews(applicationContext, widgetId, bean)
        // Shows a fixed grey lamp drawable instead of loading the lamp image.
        lampRemoteViews.setImageViewResource(R.id.iv_lamp, R.drawable.qifu_lamp_hui_default)
        // 背景颜色
        var widgetWidth = WidgetSizeHelper(context).getWidgetWidth(widgetId)
        // Uses the same size fallback and 1.36 ratio as updateLampRemoteViews, so both views draw
        // the background the same way.
        if (widgetWidth <= 0) {
            widgetWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60f)) / 2
        }
        val widgetHeight = (widgetWidth * 1.36f).toInt()

        lampConfig?.let {
            val bgColor = it.bgColor
            if (bgColor != -2) {
                val bitmap = RoundRectBitmap(widgetWidth, widgetHeight)
                val renderBitmap = bitmap.render(bgColor, ScreenUtils.dp2px(22f))
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, renderBitmap)
            } else {
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        // An expired lamp shows no ring or star, and this view is pushed directly without waiting
        // on any image load.
        lampRemoteViews.removeAllViews(R.id.rl_light_effect)
        lampRemoteViews.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, lampRemoteViews)
    }

    /**
     * 旋转灯的光圈动画
     */
    private fun doRotateAnimation(
        context: Context,
        lampRemoteViews: RemoteViews,
        widgetId: Int,
        lightImageUrl: String?
    ) {
        // 播放点灯中的动画
        lampRemoteViews.removeAllViews(R.id.rl_light_effect)
        // rl_light_effect was emptied just above, so the ring callback starts from an empty
        // container.
        val lightRingCallback = LightRingCallback(context, lampRemoteViews, widgetId)
        GlideUtil.loadBitmap(context, lightImageUrl, false, lightRingCallback)
    }

    /**
     * 流星动画
     */
    private fun doStarAnimation(
        context: Context,
        lampRemoteViews: RemoteViews,
        widgetId: Int,
        starImage: String?
    ) {
        val callback = StarCallback(lampRemoteViews, context, widgetId)
        GlideUtil.loadBitmap(context, starImage, false, callback)
    }

    companion object {
        /**
         * Schedules this worker through the base class; doWork reads the data id and widget id
         * back as ID and WIDGET_ID, with -1 as their defaults.
         */
        fun enqueue(context: Context, dataId: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWork(context, dataId, widgetId, LampWidgetWorker::class.java)
        }
    }
}
