/*
 * Refreshes home-screen widgets with today's daily reading as a WorkManager job. start enqueues
 * the worker through BaseWidgetWorker. doWork loads the saved widget record and requests the
 * dailyYunCheng reading, using the same date, birthday and gender rules as the view model. Its
 * callback then redraws either one widget or every widget tied to the record. updateRemoteViews
 * fills each entry's label, percentage, band tag and progress bar. Each run also schedules the
 * next periodic update.
 */
package com.talvavan.elrevan.lib.system.work

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import callback.JsonCallback
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanWidgetConfigActivity
import com.talvavan.elrevan.lib.system.utils.YunShiTimeUtils
import com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.ResourceUtils
import http.HttpResponse
import java.util.Calendar
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiRequestType
import repository.WidgetRepository

class ElreVanWidgetWorker(
    context: Context,
    params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    companion object {
        @JvmStatic
        fun start(context: Context?, widgetType: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWork(
                context,
                widgetType,
                widgetId,
                ElreVanWidgetWorker::class.java
            )
        }
    }

    // 获得id
    private fun getIdentifier(context: Context, prefix: String, index: Int) =
        ResourceUtils.getIdentifier(prefix + index, "id", context.packageName)

    // 获取进度layout
    private fun getPbLayoutId(value: Int): Int {
        // Bands are checked from the top down: 65 lands in 60..79 and picks pb_1. Anything below
        // 20, negative or above 100 gets pb_4.
        return when {
            value in 80..100 -> R.layout.elrevan_widget_pb_0
            value in 60..79 -> R.layout.elrevan_widget_pb_1
            value in 40..59 -> R.layout.elrevan_widget_pb_2
            value in 20..39 -> R.layout.elrevan_widget_pb_3
            else -> R.layout.elrevan_widget_pb_4
        }
    }

    // 获得RemoteViews
    private fun getRemoteViews(
        context: Context,
        widgetId: Int,
        data: WidgetBean?
    ): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.elrevan_widget_layout)
        // Tapping llContainer opens ElreVanWidgetConfigActivity through a pending intent built
        // from the widget id and the widget type. The type is null when data is null.
        val pendingIntent: PendingIntent =
            BitmapUtils.getActivityPendingIntent(context, ElreVanWidgetConfigActivity::class.java, widgetId, data?.type)
        views.setOnClickPendingIntent(R.id.llContainer, pendingIntent)
        return views
    }

    /**
     * 根据出生信息请求当日运程，通过 callback 返回 DailyYunCheng 数据
     */
    private fun getElreVanData(
        context: Context,
        elreVanConfig: RecordModel?,
        callback: (elreVanDailyYunCheng: ZiWeiDailyYunChengBean?) -> Unit
    ) {
        val instance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DAY_OF_MONTH]
        // Keeps all but the last four characters of the birthday. A null record or birthday sends
        // null.
        val birthdayStr = elreVanConfig?.birthday?.let { it.substring(0, it.length - 4) }
        val gender = if (elreVanConfig?.isMale == true) "male" else "female"
        val yunShiTime = YunShiTimeUtils.getYunShiTime(year, month, day)
        ZiWeiCoreRequestManager.getInstance()
            .request(
                context,
                elreVanConfig?.name, birthdayStr,
                gender, 0, -1,
                yunShiTime,
                ZiWeiRequestType.dailyYunCheng.toString(),
                YunShiTabViewModel.Companion.javaClass.name
            )
            .execute(object : JsonCallback<ZiWeiDataBean>() {
                override fun onError(response: HttpResponse<ZiWeiDataBean>) {
                    super.onError(response)
                }

                // Only a reply with a non-null body and data invokes callback. Errors and empty
                // replies never call it, so the widget stays as it was.
                override fun onSuccess(response: HttpResponse<ZiWeiDataBean>) {
                    response.body()?.data?.let {
                        callback(it.dailyYunCheng)
                    }
                }

                // Cached replies reuse onSuccess, so the callback fires for them as well.
                override fun onCacheSuccess(response: HttpResponse<ZiWeiDataBean>) {
                    super.onCacheSuccess(response)
                    onSuccess(response)
                }
            })
    }

    //更新小组件
    internal fun updateRemoteViews(
        context: Context,
        widgetId: Int,
        dailyYunCheng: ZiWeiDailyYunChengBean?,
        data: WidgetBean?
    ) {
        // Starts from the base layout with its click intent. The name and entries are layered on
        // before the single updateAppWidget call.
        val remoteViews = getRemoteViews(context, widgetId, data)
        data?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }
        dailyYunCheng?.let { yunChengBean ->
            yunChengBean.seft_info?.let {
                // Entry i fills the views named tv_label_i, tv_progress_i, tv_ji_i and pb_index_i.
                // The layout therefore needs ids for as many entries as seft_info holds.
                for ((i, seftInfo) in it.withIndex()) {
                    val progressId = getIdentifier(context, "tv_progress_", i)
                    val progressIndexId = getIdentifier(context, "pb_index_", i)
                    val labelId = getIdentifier(context, "tv_label_", i)
                    val jiId = getIdentifier(context, "tv_ji_", i)

                    remoteViews.setTextViewText(labelId, seftInfo.titleText)
                    remoteViews.setTextViewText(progressId, seftInfo.luckyValue.toString() + "%")
                    // updateView replaces the luckyText set here straight away, writing a band
                    // label and background to the same view.
                    remoteViews.setTextViewText(jiId, seftInfo.luckyText)
                    //更新吉凶标签
                    updateView(remoteViews, jiId, seftInfo.luckyValue)

                    // Each entry gets a progress layout chosen by its band, appended into its
                    // pb_index_ container. The max of 100 matches the percent text.
                    val progress = RemoteViews(context.packageName, getPbLayoutId(seftInfo.luckyValue))
                    progress.setProgressBar(R.id.pb_progress, 100, seftInfo.luckyValue, false)
                    remoteViews.addView(progressIndexId, progress)
                }
            }
        }
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }


    /**
     * Maps luckyValue onto the same bands as getPbLayoutId. For example, 85 gives xingxiang_4 and
     * 45 gives xingxiang_2, while values under 20 or over 100 give xingxiang_0.
     */
    private fun updateView(remoteViews: RemoteViews, tvJiId: Int, luckyValue: Int) {
        when {
            luckyValue in 80..100 -> {
                remoteViews.setTextViewText(tvJiId, ResourceUtils.getString(R.string.elrevan_plug_day_xingxiang_4))
                remoteViews.setInt(tvJiId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_4)
            }
            luckyValue in 60..79 -> {
                remoteViews.setTextViewText(tvJiId, ResourceUtils.getString(R.string.elrevan_plug_day_xingxiang_3))
                remoteViews.setInt(tvJiId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_3)
            }
            luckyValue in 40..59 -> {
                remoteViews.setTextViewText(tvJiId, ResourceUtils.getString(R.string.elrevan_plug_day_xingxiang_2))
                remoteViews.setInt(tvJiId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_2)
            }
            luckyValue in 20..39 -> {
                remoteViews.setTextViewText(tvJiId, ResourceUtils.getString(R.string.elrevan_plug_day_xingxiang_1))
                remoteViews.setInt(tvJiId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_1)
            }
            else -> {
                remoteViews.setTextViewText(tvJiId, ResourceUtils.getString(R.string.elrevan_plug_day_xingxiang_0))
                remoteViews.setInt(tvJiId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_0)
            }
        }
    }



    override suspend fun doWork(): Result {
        // Both inputs default to -1 when missing.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        // data may be null. Then elreVanConfig is null, and the request goes out with null name
        // and birthday and gender "female".
        val data = WidgetRepository.getWidget(applicationContext, id)
        val elreVanConfig = data?.elreVanConfig
        getElreVanData(applicationContext, elreVanConfig) {
            // A widget id means redraw that one widget. -1 means redraw every app widget id the
            // repository lists for this record, passing -1 when data is null.
            if (widgetId != -1) {
                updateRemoteViews(applicationContext, widgetId, it, data)
            } else {
                WidgetRepository.getAppWidgetIds(data?.id ?: -1).forEach { id ->
                    updateRemoteViews(applicationContext, id, it, data)
                }
            }
        }
        // Called right after the request is started, not from its callback. Scheduling and the
        // success result therefore do not depend on the request's outcome.
        startPeriodicUpdateWork(id, data?.type, 6L)
        return Result.success()
    }
}
