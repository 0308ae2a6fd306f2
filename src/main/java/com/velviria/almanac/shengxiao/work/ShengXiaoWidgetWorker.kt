/*
 * Fetches the zodiac fortune for the configured animal and the current lunar year, and draws it
 * into one home screen widget or into every widget that shares the same saved configuration.
 * doWork loads the widget record named in the input data and requests the fortune through
 * doIOResult. When the request succeeds, it passes today's info to updateLampRemoteViews, which
 * builds a fresh RemoteViews with texts, colours, an icon, a score bitmap and four star bitmaps,
 * then pushes it to AppWidgetManager. Whatever the request's outcome, doWork then schedules
 * periodic work and reports success.
 */
package com.velviria.almanac.shengxiao.work

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoWidgetConfig
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.coroutine.other.checkError
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoConfigActivity
import com.velviria.almanac.shengxiao.view.ProgressBarBitmap
import com.velviria.almanac.shengxiao.view.StarRatingBitmap
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.ResourceUtils
import java.util.Calendar
import repository.WidgetRepository
import screen.ScreenUtils

/**
 * 生肖小组件工作者
 */
class ShengXiaoWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(
    context, params
) {

    companion object {

        @JvmStatic
        fun start(context: Context, widgetId: Int, id: Int) {
            BaseWidgetWorker.enqueueWork(context, widgetId, id, ShengXiaoWidgetWorker::class.java)
        }
    }

    private fun getRemoteViews(context: Context, widgetId: Int, bean: WidgetBean?): RemoteViews {
        val remoteViews =
            RemoteViews(context.packageName, R.layout.shengxiao_widget_yunshi)
        // Tapping the container opens ShengXiaoConfigActivity for this widgetId; with a null bean
        // the type passed is null.
        val pendingIntent = BitmapUtils.createPendingIntent(context,
            ShengXiaoConfigActivity::class.java, widgetId, bean?.type)
        remoteViews.setOnClickPendingIntent(R.id.rlContainer, pendingIntent)
        return remoteViews
    }

    /**
     * 更新生肖运势小组件RemoteViews
     *
     * @param context  Context
     * @param widgetId 小组件id
     */
    internal fun updateLampRemoteViews(
        context: Context,
        widgetId: Int,
        info: ShengXiaoYunShi.Info?,
        widgetConfig: ShengXiaoWidgetConfig?,
        bean: WidgetBean?,
    ) {
        // A new RemoteViews is built on every call and replaces the widget's whole view set, so a
        // field skipped below (the name when bean is null, the colours when widgetConfig is null)
        // shows the layout default, not the previous value.
        val remoteViews: RemoteViews = getRemoteViews(context, widgetId, bean)

        if (bean != null) {
            remoteViews.setTextViewText(R.id.tvName, bean.name)
        }

        if (widgetConfig != null) {
            remoteViews.setInt(R.id.ivBg, "setColorFilter", widgetConfig.bgColor)
        }
        if (widgetConfig != null) {
            remoteViews.setTextColor(R.id.tvTips, widgetConfig.textColor)
        }

        // A null config falls back to animal index 0, giving "shengxiao_icon_0"; doWork uses the
        // same 0 default for the request, so the icon and the fetched fortune stay on the same
        // animal.
        val animalIcon = ResourceUtils.getDrawableId(
            context, "shengxiao_icon_${widgetConfig?.animalIndex ?: 0}"
        )
        remoteViews.setImageViewResource(R.id.ivAnimal, animalIcon)

        //绘制总体进度条
        val progressBarBitmap = ProgressBarBitmap(
            ScreenUtils.dp2px(50f).toFloat(),
            ScreenUtils.dp2px(50f).toFloat()
        ).apply {
            // A missing score draws an empty bar, while tvProgress below gets an empty string
            // instead of "0".
            progress = info?.generalScore ?: 0
        }
        remoteViews.setImageViewBitmap(
            R.id.progressBar, progressBarBitmap.createBitmap()
        )

        remoteViews.setTextViewText(R.id.tvTips, info?.tag?.toString() ?: "")
        remoteViews.setTextViewText(R.id.tvProgress, info?.generalScore?.toString() ?: "")

        remoteViews.setTextViewText(R.id.tvCaiShen, info?.caiShenPosition ?: "")
        remoteViews.setTextViewText(
            R.id.tvLuckyAnimal, info?.guiRenShenXiao ?: ""
        )
        remoteViews.setTextViewText(
            R.id.tvLuckyColor, info?.luckyColor ?: ""
        )
        remoteViews.setTextViewText(R.id.tvLuckyNum, info?.luckyNum ?: "")
        remoteViews.setTextViewText(R.id.tvLuckyFlower, info?.taoHuaPosition ?: "")

        //绘制健康星星
        val starHealthBitmap = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_health_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_health)
        )
        // Star values are halved before rating, e.g. healthStar 7 gives a rating of 3.5; a missing
        // value gives 0. The other three star rows follow the same rule.
        starHealthBitmap.setRating(0.5f * (info?.healthStar?.toFloat() ?: 0f))
        remoteViews.setImageViewBitmap(
            R.id.starHealth, starHealthBitmap.createBitmap()
        )

        //绘制工作星星
        val starWorkBitmap = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_work_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_work)
        )
        starWorkBitmap.setRating(0.5f * (info?.careerStar?.toFloat() ?: 0f))
        remoteViews.setImageViewBitmap(
            R.id.starWork, starWorkBitmap.createBitmap()
        )


        //绘制爱情星星
        val starLoveBitmap = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_love_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_love)
        )
        starLoveBitmap.setRating(0.5f * (info?.emotionStar?.toFloat() ?: 0f))
        remoteViews.setImageViewBitmap(
            R.id.starLove, starLoveBitmap.createBitmap()
        )


        //绘制财运星星
        val starMoneyBitmap = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_money_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_money)
        )
        starMoneyBitmap.setRating(0.5f * (info?.wealthStar?.toFloat() ?: 0f))
        remoteViews.setImageViewBitmap(
            R.id.starMoney, starMoneyBitmap.createBitmap()
        )

        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    // 任务要被执行时的回调
    override suspend fun doWork(): Result {
        // Both ids default to -1 when the input data lacks them.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        // The bean may be null; then shengXiaoConfig is null and every downstream default (animal
        // 0, no colours, no name) applies.
        val bean = WidgetRepository.getWidget(applicationContext, id)
        val shengXiaoConfig = bean?.shengXiaoWidgetConfig

        // The request year is the lunar year of the current date, not the calendar year.
        val today =
            AlmanacCalculator.getLunarDate(applicationContext, Calendar.getInstance()).lunarYear
        val yunShiResult = doIOResult {
            ApiClient.getShengXiaoYunShi(
                animalIndex = shengXiaoConfig?.animalIndex ?: 0,
                year = today,
                tabIndexes = arrayOf(0, 1)
            )
        }
        // The consumer runs only for a successful result; the empty onCheckError drops failures,
        // so the widget keeps whatever it last showed.
        yunShiResult.checkError(dataConsumer {
            if (widgetId != -1) {
                updateLampRemoteViews(
                    applicationContext, widgetId, it.todayYunShi?.info, shengXiaoConfig, bean
                )
            } else {
                // 未指定小组件时刷新该配置下的所有小组件
                val widgetIds = WidgetRepository.getWidgetIds(bean?.id ?: -1)
                widgetIds.forEach { wid ->
                    updateLampRemoteViews(
                        applicationContext, wid, it.todayYunShi?.info, shengXiaoConfig, bean
                    )
                }
            }
        })?.onCheckError { }
        // Periodic work is scheduled on every run, including failed requests, using the record's
        // type and the value 3.
        startPeriodicUpdateWork(id, bean?.type, 3)
        // Success is returned even when the request failed, so WorkManager does not retry this
        // run.
        return Result.success()
    }
}
