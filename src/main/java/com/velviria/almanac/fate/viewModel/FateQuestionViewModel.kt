/*
 * Fetches fortune questions for today and for a month over HTTP, and publishes them to observers
 * through LiveData. Each request runs in doUILaunch, does its network and parsing work inside
 * doIOResult, and writes to questionList or monthQuestions only in its onCheckSuccess block. Both
 * requests get headers from PayHeaderBuilder using client info, the GET method and the endpoint
 * path, then add PrayApi headers. Each then takes the response's "data" string, runs it through
 * StringExt.decode and parses the result with Gson. The monthly request also reads the current
 * record from RecordManager.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import app.http.fetchString
import http.HttpRequestHub
import app.vip.RecordManager
import java.util.ArrayList
import java.util.Calendar

class FateQuestionViewModel : LoadingViewModel() {

    /**
     * 八字今日问题
     */
    val questionList = MutableLiveData<List<Question>>()

    /**
     * 八字流月问题
     */
    val monthQuestions = MutableLiveData<List<Question>>()

    /**
     * 查询今日问题
     */
    fun requestQuestion() {
        doUILaunch {
            val e = doIOResult {
                // The path passed here must match the path appended to baseUrl below; both are
                // separate literals, so changing the endpoint means changing both.
                val requestParam: HttpHeaders =
                        PayHeaderBuilder.createHeaders(
                            ApiClient.getClientInfo(),
                            HttpMethod.GET.toString(),
                            "/algorithm/v2/bzdjp/question"
                        )
                requestParam.put(PrayApi.buildHeaders())
                val params = HttpParams()
                params.put("mmc_lang", PrayApi.getLangTag())
                params.put("type", "today")
                val baseUrl = ApiClient.urls.getBaseUrl(ApiClient.getClientInfo())
                val url = "$baseUrl/algorithm/v2/bzdjp/question"
                val response = HttpRequestHub.get<String>(url).fetchString(params, requestParam, 2)
                // If the "data" key is missing, this yields null and the asString call below
                // throws; a body that is not a JSON object throws at asJsonObject.
                val joData = JsonParser().parse(response).asJsonObject["data"]
                // data 字段需先经 StringExt 处理后再解析
                val gson =
                        GsonUtils.fromJson<List<Question>>(
                            StringExt.decode(joData.asString),
                            object :
                                TypeToken<List<Question>>() {}.type
                        )
                gson
            }
            // The error handler is empty, so a failed request leaves questionList holding its
            // previous value.
            e.onCheckSuccess {
                questionList.value = it
            }?.onCheckError {}
        }
    }

    /**
     * 流月运势
     */
    fun requestMonthQuestion(date: Calendar = Calendar.getInstance()) {
        doUILaunch {
            val e = doIOResult {
                // If no record is selected, this is null, so name, birthday and gender are all put
                // as null.
                val chartInfoBean = RecordManager.currentRecord.value
                val requestParam: HttpHeaders =
                        PayHeaderBuilder.createHeaders(
                            ApiClient.getClientInfo(),
                            HttpMethod.GET.toString(),
                            "/algorithm/v2/bzdjp/liuyueyunshi"
                        )
                requestParam.put(PrayApi.buildHeaders())
                val params = HttpParams()
                params.put("name", chartInfoBean?.name)
                params.put(
                    "birthday",
                    chartInfoBean?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                )
                params.put("gender", chartInfoBean?.gender)
                params.put("mmc_lang", PrayApi.getLangTag())
                // The requested month is sent in the same minute-precision format as birthday; by
                // default it is the current time.
                params.put("time", date.formatCalendarDate("yyyyMMddHHmm"))
                val baseUrl = ApiClient.urls.getBaseUrl(ApiClient.getClientInfo())
                val url = "${baseUrl}/algorithm/v2/bzdjp/liuyueyunshi"
                val response = HttpRequestHub.get<String>(url).fetchString(params, requestParam, 2)
                val jsonObject = JsonParser().parse(response).asJsonObject
                val data = jsonObject["data"]
                val des = StringExt.decode(data.asString)
                val type = object : TypeToken<JingSuanMonthBean>() {}.type
                GsonUtils.fromJson<JingSuanMonthBean>(des, type)
            }
            e.onCheckSuccess {
                val questions = ArrayList<Question>()
                // Only the questions of the first group under month are kept. If month, its group
                // list or that first group's questions are null or empty, the result is an empty
                // list.
                it.month?.apply {
                    if (!this.questions.isNullOrEmpty()) {
                        val monthQuestionList = this.questions[0].questions
                        if (monthQuestionList != null) {
                            questions.addAll(monthQuestionList)
                        }
                    }
                }
                // This is always assigned on success, even when empty, so observers see the old
                // list cleared rather than kept.
                monthQuestions.value = questions
            }
        }
    }
}
