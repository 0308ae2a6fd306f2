/*
 * Fetches a daily or monthly answer to a numbered question from a remote algorithm service and
 * exposes it through LiveData for a screen to observe. Each request builds a header from the API
 * token, the GET method and the endpoint path. It then sends the current record's name, birthday
 * and gender plus a language tag as parameters. It reads the "data" field of the JSON reply as a
 * string, passes it through StringExt.decode and parses it into TenQuestionData. On success,
 * contentList is replaced by a fresh list that starts with the record, and status becomes 2; on
 * error, status becomes -1.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import app.http.RequestCoroutines
import app.vip.RecordManager
import http.HttpRequestHub
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.format
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.checkError
import com.velviria.almanac.coroutine.other.checkSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import java.util.Calendar

class FateQuestionAnswerViewModel : LoadingViewModel() {

    /**
     * Holds mixed element types: the current record first, then the day result object or the month
     * answer. It starts as an empty list and is replaced, never appended to.
     */
    var contentList: MutableLiveData<MutableList<Any>> =
        MutableLiveData<MutableList<Any>>(ArrayList())
    /**
     * Starts at 0. The requests here set only 2 for success or -1 for failure.
     */
    var status = MutableLiveData<Int>(0)
    var questionStr = MutableLiveData<String>("")

    /**
     * The caller chooses the moment to ask about; only its minute precision reaches the server.
     */
    fun requestDayQuestion(questionId: Int, time: Calendar) {
        doUILaunch {
            checkSuccess(
                doIOResult {
                    val record = RecordManager.currentRecord.value
                    val headerBuilder = PayHeaderBuilder.build(
                        ApiClient.token(),
                        HttpMethod.GET.toString(),
                        "/algorithm/v2/bzdjp/answer/day"
                    )
                    val params = HttpParams()
                    params.put("time", time.format("yyyyMMddHHmm"))
                    params.put("questionId", questionId)
                    params.put("name", record?.name)
                    // The stored birthday is read as yyyyMMddHHmmss and resent without seconds. If
                    // there is no record or no birthday, the value put is null.
                    params.put(
                        "birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")
                            ?.formatDateText("yyyyMMddHHmm")
                    )
                    params.put("gender", record?.gender)
                    params.put("mmc_lang", PrayApi.getLangTag())

                    val face = HttpRequestHub.get<String>(
                        ApiClient.baseUrl(ApiClient.token()) + "/algorithm/v2/bzdjp/answer/day"
                    )
                    // The data field must be a JSON primitive string, because asString fails on an
                    // object or array.
                    val result =
                        JsonParser().parse(RequestCoroutines.fetchString(face, params, headerBuilder, 2))
                            .asJsonObject
                            .get("data")
                    val json = result.asString
                    return@doIOResult GsonUtils.fromJson<TenQuestionData>(
                        StringExt.decode(json),
                        object : TypeToken<TenQuestionData>() {}.type
                    )
                }
            ) { resultData ->
                val list = arrayListOf<Any>()
                // The non-null assertion throws if no record is current when the reply arrives,
                // even though the parameters above tolerated a null record.
                list.add(RecordManager.currentRecord.value!!)
                // For the day view, the whole TenQuestionData is added, not just its answer.
                list.add(resultData)
                contentList.value = list
                status.value = 2
            }?.checkError {
                status.value = -1
            }
        }
    }

    /**
     * Mirrors requestDayQuestion, but uses the month endpoint and its own time choice.
     */
    fun requestMonthQuestion(questionId: Int) {
        doUILaunch {
            checkSuccess(
                doIOResult {
                    val record = RecordManager.currentRecord.value
                    val headerBuilder = PayHeaderBuilder.build(
                        ApiClient.token(),
                        HttpMethod.GET.toString(),
                        "/algorithm/v2/bzdjp/answer/month"
                    )
                    val params = HttpParams()
                    // Uses the current moment, so callers cannot ask about another month.
                    params.put("time", Calendar.getInstance().format("yyyyMMddHHmm"))
                    params.put("questionId", questionId)
                    params.put("name", record?.name)
                    params.put(
                        "birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")
                            ?.formatDateText("yyyyMMddHHmm")
                    )
                    params.put("gender", record?.gender)
                    params.put("mmc_lang", PrayApi.getLangTag())

                    val face = HttpRequestHub.get<String>(
                        ApiClient.baseUrl(ApiClient.token()) + "/algorithm/v2/bzdjp/answer/month"
                    )
                    val result =
                        JsonParser().parse(RequestCoroutines.fetchString(face, params, headerBuilder, 2))
                            .asJsonObject
                            .get("data")
                    val json = result.asString
                    return@doIOResult GsonUtils.fromJson<TenQuestionData>(
                        StringExt.decode(json),
                        object : TypeToken<TenQuestionData>() {}.type
                    )
                }
            ) { resultData ->
                val list = arrayListOf<Any>()
                list.add(RecordManager.currentRecord.value!!)
                // Only the answer field is added. If it is null, the list holds just the record.
                resultData.answer?.let { list.add(it) }
                contentList.value = list
                status.value = 2
            }?.checkError {
                status.value = -1
            }
        }
    }

    /**
     * A null question is ignored, so the previous text stays shown.
     */
    fun setQuestion(question: String?) {
        question?.let {
            questionStr.value = it
        }
    }
}
