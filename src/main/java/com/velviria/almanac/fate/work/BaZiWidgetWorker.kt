/*
 * Refreshes a home-screen fortune widget from background work. doWork loads the stored widget
 * record and its BaZi config, then requests today's fortune from the algorithm endpoint with
 * signed headers. It decodes the nested payload and passes the result to updateRemoteViews, for
 * one widget id or for every id tied to the record. updateRemoteViews writes the scores and tips
 * into the layout, and periodic work is scheduled after each run. The companion start queues this
 * worker through the base class.
 */
package com.velviria.almanac.fate.work

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import androidx.core.util.Consumer
import androidx.work.WorkerParameters

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.coroutine.other.consumeResult
import com.velviria.almanac.coroutine.other.onError
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaZiWidgetConfigActivity
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils

import java.util.Calendar

import repository.WidgetRepository

import app.http.RequestCoroutines

import http.HttpRequestHub

class BaZiWidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {


    override suspend fun doWork(): Result {
        // Both ids default to -1 when the input data lacks them; a widgetId of -1 later selects
        // the update-all branch.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val widgetBean = WidgetRepository.getWidget(applicationContext, id)
        val userInfo = widgetBean?.baZiConfig
        val isMale = if (userInfo?.isMale == true) "1" else "0"
        // Reformats the stored compact birthday, so "19900101083000" becomes "1990-01-01
        // 08:30:00"; it is null when there is no config or parsing fails.
        val birthday = userInfo?.birthday?.parseCalendar("yyyyMMddHHmmss")?.time?.formatDateText("yyyy-MM-dd HH:mm:ss")

        doIOResult {
            val calendar = Calendar.getInstance()
            // The headers are built for the same host, method and path as the request below, so
            // these three values must change together.
            val headers = PayHeaderBuilder.buildHeaders(
                ApiClient.getApiHost(),
                HttpMethod.GET.toString(),
                "/algorithm/v1/newyunshi"
            )
            val params = HttpParams()
            params.put("name", userInfo?.name)
            params.put("gender", isMale)
            params.put("birthday", birthday)
            // The pattern fixes the time part, so the request covers today's date up to its end.
            params.put("processTime", calendar.time.formatDateText("yyyy-MM-dd 23:59:59"))
            // A fixed homePlace is sent whatever the user configured.
            params.put("homePlace", "\u5317\u4eac\u5e02-\u5317\u4eac\u5e02-\u5317\u4eac\u5e02")
            params.put("optionalList", 0)
            // The request is sent with the params returned here, which include the shared common
            // params.
            val commonParams = ApiClient.appendCommonParams(params)
            val request: GetRequest<String> =
                HttpRequestHub.get(ApiClient.getBaseUrl(ApiClient.getApiHost()) + "/algorithm/v1/newyunshi")
            val response = RequestCoroutines.execute(request, commonParams, headers, 2)
            // The "data" field holds an encoded JSON string
            val data = JsonParser().parse(response).asJsonObject.get("data")
            // The anonymous TypeToken subclass keeps the generic BaseBean<YunShiData> type at
            // runtime, so Gson can build the nested data.
            GsonUtils.fromJson<BaseBean<YunShiData>>(
                StringExt.decode(data.asString),
                object : TypeToken<BaseBean<YunShiData>>() {}.type
            )
        }.consumeResult(dataConsumer<YunShiData> {
            // With an explicit widget id only that instance is redrawn; otherwise every widget id
            // stored for this record is refreshed with the same data.
            if (widgetId != -1) {
                updateRemoteViews(applicationContext, widgetId, it, widgetBean)
            } else {
                val widgetIdList = WidgetRepository.getWidgetIds(widgetBean?.id ?: -1)
                widgetIdList.forEach { id ->
                    updateRemoteViews(applicationContext, id.toInt(), it, widgetBean)
                }

            }
        })?.onError(Consumer<Throwable> { })
        // Rescheduling runs on every pass, keeping the widget refreshing even after a failed
        // fetch.
        startPeriodicUpdateWork(id, widgetBean?.type, 6L)
        return Result.success()
    }

    /**
     * A fresh RemoteViews is built on each update; tapping the container opens the config activity
     * for this widget id and type.
     */
    private fun getRemoteViews(context: Context, appWidgetId: Int, widgetBean: WidgetBean?): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.fate_widget_bazi_layout)
        val pendingIntent = BitmapUtils.getPendingIntent(
            context,
            BaZiWidgetConfigActivity::class.java,
            appWidgetId,
            widgetBean?.type
        )

        remoteViews.setOnClickPendingIntent(R.id.rlContainer, pendingIntent)
        return remoteViews
    }

    fun updateRemoteViews(
        context: Context,
        appWidgetId: Int,
        bean: YunShiData?,
        widgetBean: WidgetBean?
    ) {
        val remoteViews = getRemoteViews(context, appWidgetId, widgetBean)
        widgetBean?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }
        // Score slots 0 to 3 feed the total, emotion, business and tvWight rows; each desc is
        // joined with spaces.
        remoteViews.setTextViewText(R.id.tvTotalScore, bean?.today?.scores?.get(0)?.score.toString())
        remoteViews.setTextViewText(R.id.tvTotal, bean?.today?.scores?.get(0)?.desc.joinWithSeparator(" "))
        remoteViews.setTextViewText(R.id.tvEmotion, bean?.today?.scores?.get(1)?.desc.joinWithSeparator(" "))
        remoteViews.setTextViewText(R.id.tvEmotionScore, bean?.today?.scores?.get(1)?.score.toString())
        remoteViews.setTextViewText(R.id.tvBusiness, bean?.today?.scores?.get(2)?.desc.joinWithSeparator(" "))
        remoteViews.setTextViewText(R.id.tvBusinessScore, bean?.today?.scores?.get(2)?.score.toString())
        remoteViews.setTextViewText(R.id.tvWight, bean?.today?.scores?.get(3)?.desc.joinWithSeparator(" "))
        remoteViews.setTextViewText(R.id.tvWightScore, bean?.today?.scores?.get(3)?.score.toString())
        // Elvis binds tighter than the comparison, so this needs at least five tips, covering
        // indexes 0 to 4; with fewer, the tip fields keep the layout defaults.
        if (bean?.today?.tips.isNullOrEmpty().not() && bean?.today?.tips?.size ?: 0 > 4) {
            remoteViews.setTextViewText(R.id.tvLuckyAnimal, bean?.today?.tips?.get(0)?.value)
            remoteViews.setTextViewText(R.id.tvLuckyColor, bean?.today?.tips?.get(1)?.value)
            remoteViews.setTextViewText(R.id.tvLuckyNum, bean?.today?.tips?.get(2)?.value)
            remoteViews.setTextViewText(R.id.tvLuckyFlower, bean?.today?.tips?.get(3)?.value)
            remoteViews.setTextViewText(R.id.tvFood, bean?.today?.tips?.get(4)?.value)
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This replaces the widget's whole view with the one built above, so the click intent is
        // set again on every refresh.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int, widgetId: Int) {
            // Delegates queuing to the base class, naming this worker as the class to run.
            BaseWidgetWorker.enqueueWork(context, id, widgetId, BaZiWidgetWorker::class.java)
        }
    }
}
