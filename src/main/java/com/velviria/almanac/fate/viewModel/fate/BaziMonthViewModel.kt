/*
 * Builds the monthly fortune page: generateMonthList supplies the months to pick from, and
 * requestMonthYunShi loads one month's general reading and then chains into a second request for a
 * detailed reading. Both requests run off the UI thread and decode an encoded string carried in
 * the response's "data" field. Their results go into the shared monthList, which is published
 * through monthContentList only when the second request finishes. Each new month request bumps
 * monthRequestId, so late responses for an earlier month are dropped instead of mixing into the
 * current list.
 */
package com.velviria.almanac.fate.viewModel.fate

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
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
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.month.FateMonthQuestionHolder
import com.velviria.almanac.fate.holder.month.FateMonthYunListHolder
import com.velviria.almanac.fate.holder.month.MonthChartHolder
import com.velviria.almanac.fate.holder.month.MonthSpecialHolder
import com.velviria.almanac.fate.holder.month.MonthYunHolder
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import app.http.RequestCoroutines.execute as executeRequest
import http.HttpRequestHub
import java.util.Calendar

class BaziMonthViewModel : BaseBaziViewModel() {

    private val monthContentList = MutableLiveData<List<Any>>()
    /**
     * Both callbacks write to this list. It is cleared when the first request succeeds and
     * extended by the second, so it is complete only after requestJingSuanYunShi returns.
     */
    private val monthList = mutableListOf<Any>()
    /**
     * Each callback compares its captured copy of this counter with the current value and returns
     * early if they differ.
     */
    private var monthRequestId = 0

    fun getMonthContentList(): MutableLiveData<List<Any>> {
        return monthContentList
    }

    /**
     * Returns one Calendar per month, from January 2025 through December of the year after the
     * remote unlock year. For example, an unlock year of 2025 gives maxYear 2026 and 24 entries.
     * The loop ends at January 2027, since that is no longer before December 31, 2026. If maxYear
     * is before 2025, the list is empty.
     */
    fun generateMonthList(record: RecordModel?): List<Calendar> {
        val mutaList = mutableListOf<Calendar>()

        val maxYear = AlmanacRemoteConfig.getBaziUnlockDate() + 1
        val maxCal = Calendar.getInstance()
        maxCal.set(Calendar.YEAR, maxYear)
        maxCal.set(Calendar.MONTH, Calendar.DECEMBER)
        maxCal.set(Calendar.DAY_OF_MONTH, 31)

        val needYear = 2025
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, needYear)
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DAY_OF_MONTH, 1)

        val time = Calendar.getInstance()
        time.timeInMillis = cal.timeInMillis
        // Each entry is a fresh copy because time is advanced in place. Adding time itself would
        // leave every entry as the same object, ending past maxCal.
        while (time.before(maxCal)) {
            val tempTime = Calendar.getInstance()
            tempTime.timeInMillis = time.timeInMillis
            mutaList.add(tempTime)

            time.add(Calendar.MONTH, 1)
        }

        return mutaList
    }

    fun requestMonthYunShi(user: RecordModel?, date: Calendar, hasMore: Boolean) {
        val birthDay = user?.birthday.orEmpty()
        // For example, "19900102153000" becomes "1990-01-02 15:30:00".
        val birthdayFateStr = reformatDate(birthDay, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")
        // A null user or a non-male record sends 0.
        val gender = if (user?.isMale == true) 1 else 0
        val requestId = ++monthRequestId
        doUILaunch {
            doIOResult {
                val headers = PayHeaderBuilder.createHeaders(
                    ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi"
                )
                val params = HttpParams().apply {
                    put("name", user?.name)
                    put("gender", gender.toString())
                    put("birthday", birthdayFateStr)
                    // The digits and colons in the pattern are literal, so March 1, 2025 becomes
                    // "2025-03-01 23:59:59", the end of the chosen day.
                    put("processTime", formatDateText(date.time, "yyyy-MM-dd 23:59:59"))
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 2)
                }
                val signedParams = ApiClient.signParams(params)
                val request: GetRequest<String> =
                    HttpRequestHub.get(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v1/newyunshi")
                val response = executeRequest(request, signedParams, headers, 2)
                // the payload sits as an encoded string in the "data" field
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<BaseBean<YunShiData>>(
                    StringExt.decode(data.asString),
                    object : TypeToken<BaseBean<YunShiData>>() {}.type
                ) ?: BaseBean()
            }.onCheckSuccess {
                if (requestId != monthRequestId) return@onCheckSuccess
                monthList.clear()
                // These three items are added in order. Later insertions at indexes 0 and 1 place
                // them after the chart and question.
                it.data?.month?.let {
                    // 头部运势（指数）
                    monthList.add(MonthYunHolder.MonthYunItem(it, date))
                    // 月度特色
                    monthList.add(MonthSpecialHolder.MonthSpecialItem(it, date))
                    // 整月运势列表
                    monthList.add(FateMonthYunListHolder.MonthYunItem(it, date))
                }

                // The detailed reading is requested only after the first request succeeds. If the
                // first request fails, loadingError ends the load.
                requestJingSuanYunShi(user, date, hasMore)
            }?.onCheckError {
                if (requestId != monthRequestId) return@onCheckError
                loadingError()
            }
        }
    }

    private fun requestJingSuanYunShi(model: RecordModel?, date: Calendar, hasMore: Boolean) {
        // This reads the counter without bumping it, so it shares the first request's cycle. A
        // newer requestMonthYunShi in between invalidates both requests.
        val requestId = monthRequestId
        doUILaunch {
            doIOResult {
                val headers = PayHeaderBuilder.createHeaders(
                    ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/liuyueyunshi"
                )
                headers.put(PrayApi.buildHeaders())
                val params = HttpParams().apply {
                    put("name", model?.name)
                    // Converts "19900102153000" to "199001021530". If the birthday is missing or
                    // cannot be parsed, the value is null.
                    put("birthday", model?.birthday?.let { parseDate(it, "yyyyMMddHHmmss")?.let { formatDateText(it, "yyyyMMddHHmm") } })
                    put("gender", model?.gender)
                    put("mmc_lang", PrayApi.getLangTag())
                    put("time", formatCalendarDate(date, "yyyyMMddHHmm"))
                }
                val request: GetRequest<String> =
                    HttpRequestHub.get(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v2/bzdjp/liuyueyunshi")
                val response = executeRequest(request, params, headers, 2)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<JingSuanMonthBean>(
                    StringExt.decode(data.asString),
                    object : TypeToken<JingSuanMonthBean>() {}.type
                )
            }.onCheckSuccess {
                if (requestId != monthRequestId) return@onCheckSuccess
                // The final order is chart, optional question, head index, special, month list,
                // and optional more item.
                monthList.add(0, MonthChartHolder.MonthChartItem(it, date))

                // 显示当月，第一个流年运势
                it.month?.let { month ->
                    if (!month.questions.isNullOrEmpty()) {
                        // Only the first question is shown.
                        monthList.add(1, FateMonthQuestionHolder.MonthQuestionItem(month.questions[0], date))
                    }
                }

                if (hasMore) {
                    // The more item is always appended last, after every reading item.
                    monthList.add(FateBinderMore.MoreYunShiData(getMoreItem(Utils.getApp())))
                }

                monthContentList.value = monthList

                loadingSuccess()

            }?.onCheckError {
                if (requestId != monthRequestId) return@onCheckError
                // A failure here still publishes what the first request produced and ends loading
                // as a success.
                monthContentList.value = monthList

                loadingSuccess()
            }
        }
    }
}
