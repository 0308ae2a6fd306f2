/*
 * Loads a person's weekly fortune from two encrypted GET endpoints and builds the items a week
 * page shows, along with the Monday–Sunday ranges a user can pick. requestWeekYunShi fetches the
 * week reading. On success it rebuilds weekList with a chart item and a fortune item, then chains
 * requestWeekTag. That request attaches tags to the chart item, may append a "more" entry, and
 * publishes the list through weekContentList. charItem and weekList are shared by both calls, so
 * the tag request must run after the week request fills them. generateWeekList makes no network
 * calls.
 */
package com.velviria.almanac.fate.viewModel.fate

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.adapter.WeekPickAdapter
import com.velviria.almanac.fate.bean.FateWeekTag
import com.velviria.almanac.fate.bean.FateWeekTagList
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.week.FateWeekYunHolder
import com.velviria.almanac.fate.holder.week.WeekChartHolder
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import app.http.RequestCoroutines
import http.HttpRequestHub
import java.util.Calendar

class BaziWeekViewModel : BaseBaziViewModel() {
    /**
     * Held in a field so the later tag response can attach its tag list to this same chart object.
     */
    var charItem: WeekChartHolder.WeekChartItem? = null
    val weekContentList = MutableLiveData<List<Any>>()
    /**
     * Working list that requestWeekYunShi rebuilds; only requestWeekTag publishes it to observers.
     */
    val weekList = mutableListOf<Any>()

    fun requestWeekYunShi(mRecord: RecordModel?, date: Calendar, hasMore: Boolean) {
        // Record birthdays are stored as compact yyyyMMddHHmmss, so 19900102030405 becomes
        // 1990-01-02 03:04:05; a null record passes an empty string.
        val birthdayFateStr = (mRecord?.birthday ?: ("")).reformatDate(
            "yyyyMMddHHmmss",
            "yyyy-MM-dd HH:mm:ss"
        )
        // Gender is 1 only when isMale is true; a null record counts as 0.
        val gender = if (mRecord?.isMale == true) 1 else 0
        doUILaunch {
            doIOResult {
                val header = PayHeaderBuilder.build(
                    ApiClient.environment(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi"
                )
                val params = HttpParams().apply {
                    put("name", mRecord?.name)
                    put("gender", gender.toString())
                    put("birthday", birthdayFateStr)
                    // The digits in the pattern are literal, so any time on the chosen day is sent
                    // as that day at 23:59:59.
                    put("processTime", date.time.formatDateText("yyyy-MM-dd 23:59:59"))
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 1)
                }
                // Only this request signs its params; the tag request sends its params as built
                // and adds PrayApi headers instead.
                val signedParams = ApiClient.signParams(params)
                val request = HttpRequestHub.get<String>(
                    "${
                        ApiClient.baseUrl(ApiClient.environment())
                    }/algorithm/v1/newyunshi"
                )
                RequestCoroutines.fetchString(
                    request = request,
                    signedParams,
                    header,
                    policy = 2
                ).let {
                    // The response's data field is an encrypted string, so it is decrypted before
                    // Gson parses it into the typed bean; a null parse result becomes an empty
                    // BaseBean.
                    val strStr = JsonParser().parse(it).asJsonObject.get("data")
                    val content = StringExt.decrypt(strStr.asString)
                    GsonUtils.fromJson<BaseBean<YunShiData>>(
                        content,
                        object : TypeToken<BaseBean<YunShiData>>() {}.type
                    )
                } ?: BaseBean()
            }.onCheckSuccess {
                // Clearing first stops repeated calls from stacking items. When the chart item
                // exists it is always at index 0, which requestWeekTag relies on.
                weekList.clear()
                val weekYunShi = it.data?.week
                if (weekYunShi != null) {
                    charItem = WeekChartHolder.WeekChartItem(weekYunShi, date)
                    charItem?.let { item -> weekList.add(item) }
                    weekList.add(FateWeekYunHolder.FateWeekYunItem(weekYunShi, date))
                }
                // Nothing is published here; the tag request's success or error handler does that,
                // so a failed week request leaves weekContentList unchanged.
                requestWeekTag(mRecord, date, hasMore)
                loadingSuccess()
            }?.onCheckError { loadingError() }
        }
    }

    private fun requestWeekTag(mRecord: RecordModel?, date: Calendar, hasMore: Boolean) {
        doUILaunch {
            doIOResult {
                val header = PayHeaderBuilder.build(
                    ApiClient.environment(),
                    HttpMethod.GET.toString(),
                    "/algorithm/meiriyiwen/zhounewyunshi"
                ).also {
                    it.put(PrayApi.buildHeaders())
                }
                val params = HttpParams().apply {
                    // Sent as epoch seconds, not as a formatted date.
                    put("time", (date.timeInMillis / 1000).toString())
                    put("name", mRecord?.name)
                    put("birthday", mRecord?.birthday?.let {
                        it.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy-MM-dd HH:mm:ss")
                    })
                    put("gender", if (mRecord?.isMale == true) 1 else 0)
                }
                val request = HttpRequestHub.get<String>(
                    "${
                        ApiClient.baseUrl(ApiClient.environment())
                    }/algorithm/meiriyiwen/zhounewyunshi"
                )
                RequestCoroutines.fetchString(
                    request = request,
                    params,
                    header,
                    policy = 2
                ).let {
                    val strStr = JsonParser().parse(it).asJsonObject.get("data")
                    val content = StringExt.decrypt(strStr.asString)
                    GsonUtils.fromJson<List<FateWeekTag>>(
                        content,
                        object : TypeToken<List<FateWeekTag>>() {}.type
                    )
                }
            }.onCheckSuccess {
                // Tags are applied only when week data created the chart item; these checks also
                // ensure index 0 exists.
                if (it.isNotEmpty() && charItem != null && weekList.isNotEmpty()) {
                    charItem?.tagList = FateWeekTagList(it)
                    weekList[0] = charItem!!
                }
                if (hasMore) {
                    weekList.add(FateBinderMore.MoreYunShiData(getMoreItem(Utils.getApp())))
                }
                weekContentList.value = weekList
            }?.onCheckError {
                // A failed tag request still publishes the week items, just without tags.
                if (hasMore) {
                    weekList.add(FateBinderMore.MoreYunShiData(getMoreItem(Utils.getApp())))
                }
                weekContentList.value = weekList
            }
        }
    }

    /**
     * mRecord is not read; the ranges depend only on the remote unlock year and a fixed start in
     * 2025.
     */
    fun generateWeekList(mRecord: RecordModel?): List<WeekPickAdapter.WeekRange> {
        val monthList = mutableListOf<WeekPickAdapter.WeekRange>()
        val year = AlmanacRemoteConfig.getBaziUnlockDate()
        val maxDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year + 1)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        val minDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // Example: if getBaziUnlockDate returns 2025, maxDate is Saturday 31 Jan 2026. With Monday
        // as the first day of the week, setting Sunday moves to Sunday 1 Feb 2026 at midnight, so
        // the first range is 26 Jan–1 Feb.
        val flagDate = Calendar.getInstance().apply {
            timeInMillis = maxDate.timeInMillis
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // Steps back one week at a time while the Sunday is after minDate. Sunday 5 Jan 2025
        // passes, which adds 30 Dec 2024–5 Jan 2025; then 29 Dec 2024 ends the loop.
        while (flagDate.after(minDate)) {
            val endDate = Calendar.getInstance().apply { timeInMillis = flagDate.timeInMillis }
            val startDate = Calendar.getInstance().apply {
                timeInMillis = flagDate.timeInMillis
                // Six days before the Sunday is its Monday, so each range covers seven days
                // inclusive.
                add(Calendar.DAY_OF_MONTH, -6)
            }
            monthList.add(WeekPickAdapter.WeekRange(startDate, endDate))
            flagDate.add(Calendar.DAY_OF_MONTH, -7)
        }
        // Ranges are built newest first, so reversing gives ascending order.
        monthList.reverse()
        return monthList
    }

}
