/*
 * Builds the content of a daily fortune page for one user and date, and lists the selectable days.
 * requestDayYunShi runs three GET requests in turn: a signed fortune request, a cached
 * daily-contents request and a signed question request. It joins the results into DayYunShiResp
 * and turns them into holder items in a fixed display order. Those items are kept in fields and
 * published as a copy through dayContentList. The getters and setters give callers access to the
 * last items built.
 */
package com.velviria.almanac.fate.viewModel.fate

import androidx.lifecycle.MutableLiveData
import config.AppConfig
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.bean.DailyBean
import com.velviria.almanac.fate.bean.JingSuanDayBean
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import calendar.CalendarUtils
import app.http.RequestCoroutines
import http.HttpRequestHub
import convert.JsonConvert
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

class BaziDayViewModel : BaseBaziViewModel() {
    /**
     * The most recent holder items built by requestDayYunShi; a field is only replaced when its
     * source data is present, so otherwise it keeps the value from an earlier call.
     */
    private var yunItem: DayYunHolder.DayYunItem? = null
    private var chartItem: DayChartHolder.DayChartItem? = null
    private var shiChenItem: FateDayShiChenHolder.ShiChenItem? = null
    private var tagItem: DayTagHolder.DayTagItem? = null
    private var questionItem: FateQuestionHolder.QuestionItem? = null

    /**
     * Working list that is cleared and refilled on each successful response; only a copy of it is
     * ever published.
     */
    private val dataItems = mutableListOf<Any>()

    val dayContentList = MutableLiveData<List<Any>>()

    /**
     * Returns one Calendar per day, from January 1 of 2025 up to but not including January 31 of
     * the year after the remote config value. For example, a value of 2025 gives days up to
     * January 30, 2026. The time of day comes from Calendar.getInstance.
     */
    fun generateDayList(): List<Calendar> {
        val freeDays = AlmanacRemoteConfig.getBaziUnlockDate()
        val calendarList = mutableListOf<Calendar>()

        // 终点日期
        val endDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, freeDays + 1)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 31)
        }

        // 当前日期
        val currentDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        while (currentDate.before(endDate)) {

            // A new Calendar is copied from the millis so the later add on currentDate does not
            // change entries already in the list.
            calendarList.add(Calendar.getInstance().apply {
                timeInMillis = currentDate.timeInMillis
            })

            currentDate.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendarList
    }

    // 算命相关接口请求
    fun requestDayYunShi(user: RecordModel?, date: Calendar, hasMore: Boolean = true) {
        // A null user or birthday passes an empty input to reformatDate.
        val birthdayFateStr = reformatDate(user?.birthday ?: "", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")
        // Gender is 1 only for a male user; a female or null user sends 0.
        val gender = if (user?.isMale == true) 1 else 0
        doUILaunch({
            // Each async block below is awaited as soon as it starts, so the three requests run
            // one after another rather than in parallel.
            val mResp = doIOResult {
                val dayRes = async {
                    val headers = PayHeaderBuilder.build(
                        ApiClient.getHost(),
                        HttpMethod.GET.toString(),
                        "/algorithm/v1/newyunshi"
                    )
                    val params = HttpParams()
                    params.put("name", user?.name)
                    params.put("gender", gender.toString())
                    params.put("birthday", birthdayFateStr)
                    // The pattern places a fixed end-of-day time after the formatted date of the
                    // selected day.
                    params.put("processTime", date.time.formatDateText("yyyy-MM-dd 23:59:59"))
                    params.put("homePlace", "\u5317\u4eac\u5e02-\u5317\u4eac\u5e02-\u5317\u4eac\u5e02")
                    params.put("optionalList", 0)
                    val commonParams = ApiClient.buildParams(params)
                    val request: GetRequest<String> =
                        HttpRequestHub.get(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v1/newyunshi")
                    // Unlike the question request below, this one sends the params after
                    // ApiClient.buildParams has added the common fields.
                    val result = RequestCoroutines.awaitString(request, commonParams, headers, 2)
                    // 返回的 data 字段需先解码再解析
                    val data = JsonParser().parse(result).asJsonObject.get("data")
                    GsonUtils.fromJson<BaseBean<YunShiData>>(
                        StringExt.decode(data.asString),
                        object : TypeToken<BaseBean<YunShiData>>() {}.type
                    )
                }.await()
                // 日历 运势
                val dailyRes = async {
                    val params = HttpParams()
                    params.put("lang", AppConfig.getLanguage(Utils.getApp()))
                    params.put("timezone", TimeZone.getDefault().id)
                    val request = HttpRequestHub.get<DailyBean>(ApiClient.getHost() + "/api/v3/daily/contents")
                    // execute() is a blocking OkGo call, and its result is handed to the
                    // continuation. A failed or missing response resumes with the response's
                    // exception, or with UnknownError if there is none.
                    suspendCancellableCoroutine<DailyBean> { continuation ->
                        val type = object : TypeToken<DailyBean>() {}.type
                        request.params(params)
                        // VALID_FOR_TODAY lets OkGo serve a cached response for the same request
                        // during the current day.
                        request.cacheMode(CacheMode.VALID_FOR_TODAY)
                        request.cacheTime(2L)
                        request.converter(JsonConvert<DailyBean>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resumeWith(Result.success(response.body()))
                        } else {
                            continuation.resumeWith(Result.failure(response?.exception ?: UnknownError()))
                        }
                    }
                }.await()

                val questionRes = async {
                    val headers = PayHeaderBuilder.build(
                        ApiClient.getHost(),
                        HttpMethod.GET.toString(),
                        "/algorithm/v2/bzdjp/meiriyunshi"
                    )
                    // Adds the PrayApi headers to the payment-signed headers for this endpoint.
                    headers.put(PrayApi.buildHeaders())
                    val params = HttpParams()
                    params.put("name", user?.name)
                    params.put("time", date.formatCalendarDate("yyyyMMddHHmm"))
                    params.put(
                        "birthday",
                        user?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                    )
                    // Sends the user's raw gender field, not the 1/0 value computed above.
                    params.put("gender", user?.gender)
                    params.put("mmc_lang", PrayApi.getLangTag())
                    params.put("type", "today")
                    val request: GetRequest<String> =
                        HttpRequestHub.get(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v2/bzdjp/meiriyunshi")
                    val result = RequestCoroutines.awaitString(request, params, headers, 2)
                    val data = JsonParser().parse(result).asJsonObject.get("data")
                    GsonUtils.fromJson<JingSuanDayBean>(
                        StringExt.decode(data.asString),
                        object : TypeToken<JingSuanDayBean>() {}.type
                    )
                }.await()

                // Unwraps the BaseBean, so a missing wrapper or a missing data field both give a
                // null dayYunShi.
                DayYunShiResp(dayRes?.data, dailyRes, questionRes)
            }
            mResp.onCheckSuccess {
                val data = it.dayYunShi
                // A null fortune result counts as a load error, even if the other two requests
                // returned data.
                if (data != null) {
                    dataItems.clear()
                    // When today is null the list is cleared but not republished, and
                    // loadingSuccess is still called.
                    data.today?.let { todayInfo ->

                        yunItem = DayYunHolder.DayYunItem(todayInfo, date)
                        chartItem = DayChartHolder.DayChartItem(todayInfo, date)
                        todayInfo.new_figures?.let { shiChen ->
                            shiChenItem = FateDayShiChenHolder.ShiChenItem(shiChen, date)
                        }

                        // 排盘
                        chartItem?.let { dataItems.add(it) }
                        // 运势
                        yunItem?.let { dataItems.add(it) }
                        // 时辰
                        shiChenItem?.let { dataItems.add(it) }

                        // 日历
                        it.dailyContent?.let { dailyBean ->
                            var dailyItem = dailyBean.data.find { item ->
                                CalendarUtils.isSameDay(item.time * 1000, date.timeInMillis)
                            }
                            dailyItem?.let { item ->
                                tagItem = DayTagHolder.DayTagItem(todayInfo, date, item.body)
                                // 标签
                                tagItem?.let { dataItems.add(it) }
                            }
                        }
                        // 问答
                        if (!it.questionRes?.today?.questions.isNullOrEmpty()) {
                            questionItem = FateQuestionHolder.QuestionItem(it.questionRes?.today, date)
                            questionItem?.let { dataItems.add(it) }
                        }
                        // The "more" entry is always placed last, after every data-driven item.
                        if (hasMore) {
                            dataItems.add(FateBinderMore.MoreYunShiData(getMoreItem(Utils.getApp())))
                        }

                        // Publishes a snapshot, so clearing dataItems on the next request cannot
                        // change a list already observed.
                        dayContentList.value = dataItems.toList()
                    }
                    loadingSuccess()
                } else {
                    loadingError()
                }
            }?.onCheckError {
                loadingError()
            }
        })
    }

    /**
     * Holds the combined results of the three requests; each field is nullable, and only dayYunShi
     * decides between success and error.
     */
    data class DayYunShiResp(
        val dayYunShi: YunShiData?,
        val dailyContent: DailyBean?,
        val questionRes: JingSuanDayBean?
    )

    /**
     * The getters return whatever the last request or setter stored, or null before either has
     * run.
     */
    fun getYunItem() = this.yunItem

    fun getChartItem() = this.chartItem

    fun getShiChenItem() = this.shiChenItem

    fun getTagItem() = this.tagItem

    fun getQuestionItem() = this.questionItem

    /**
     * The setters only replace the cached field; they leave dataItems and dayContentList
     * unchanged.
     */
    fun setYunItem(yunItem: DayYunHolder.DayYunItem?) {
        this.yunItem = yunItem
    }

    fun setChartItem(chartItem: DayChartHolder.DayChartItem?) {
        this.chartItem = chartItem
    }

    fun setShiChenItem(shiChenItem: FateDayShiChenHolder.ShiChenItem?) {
        this.shiChenItem = shiChenItem
    }

    fun setTagItem(tagItem: DayTagHolder.DayTagItem?) {
        this.tagItem = tagItem
    }

    fun setQuestionItem(questionItem: FateQuestionHolder.QuestionItem?) {
        this.questionItem = questionItem
    }

}
