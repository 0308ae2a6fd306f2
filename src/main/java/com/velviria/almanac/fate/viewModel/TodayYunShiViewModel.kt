/*
 * Fetches a profile's daily fortune and a daily question from the FxzHost API and publishes them
 * through LiveData. Both request methods build signed headers and query params inside doIOResult,
 * fetch a response whose "data" field is an encoded string, decode it with StringExt.decode and
 * parse it with Gson, then set LiveData inside onCheckSuccess. Only the fortune result is cached,
 * in KeyValueStore, under a key built from the profile id and today's date; each fortune call
 * first deletes the previous day's key.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatTimeText
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.JingSuanDayBean
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils as ResGsonUtils
import app.http.RequestCoroutines
import http.HttpRequestHub
import storage.KeyValueStore
import java.util.Calendar

class TodayYunShiViewModel : LoadingViewModel() {

    /**
     * Set only when the parsed YunShiData has a non-null today, so a failed request or a missing
     * today leaves the last value in place.
     */
    var todayYunShi: MutableLiveData<YunshiToday> = MutableLiveData()

    var todayQuestion: MutableLiveData<Question> = MutableLiveData()

    /**
     * Serves the fortune from today's cache entry when one exists and calls the network only on a
     * miss, so repeated calls on the same day return the stored result.
     */
    fun requestDayYunShi(model: RecordModel?) {
        doUILaunch {
            //IO线程
            val result = doIOResult {
                val baseUrl = ApiClient.getApi(ApiClient.FxzHost)
                val url = "/algorithm/meiriyiwen/newyunshi"
                val method = HttpMethod.GET

                val header = PayHeaderBuilder.createHeaders(
                    ApiClient.FxzHost,
                    method.toString(), url
                )
                // PrayApi headers are added on top of the headers PayHeaderBuilder builds from the
                // host, method and path, so the path here must match the url used in the request.
                header.put(PrayApi.buildHeaders())

                val params = HttpParams().apply {
                    put("name", model?.name)
                    put(
                        "birthday",
                        model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy-MM-dd HH:mm:ss")
                    )
                    // Only isMale == true maps to 1, so a null model or false sends 0.
                    put("gender", if (model?.isMale == true) 1 else 0)
                    put("mmc_lang", PrayApi.getLangTag())
                }

                val calendarCurrent = Calendar.getInstance()
                val calendarYesterday = Calendar.getInstance()
                calendarYesterday.add(Calendar.DATE, -1)
                val currentDateText = calendarCurrent.formatCalendarDate("yyyyMMdd")

                //昨天的date_text, 用来移除缓存用
                val yesterdayDateText = calendarYesterday.formatCalendarDate("yyyyMMdd")

                // The key is scoped by profile id and day: id 7 gives day_yunshi_7_ followed by
                // today's yyyyMMdd, so a new day never reads the previous day's entry.
                val keyCurrent = "day_yunshi_${model?.id}_$currentDateText"
                val yesterdayKey = "day_yunshi_${model?.id}_$yesterdayDateText"
                //移除昨天的缓存
                KeyValueStore.remove(yesterdayKey)

                //尝试读缓存
                val json = KeyValueStore.getString(keyCurrent)
                //有缓存则读缓存，没有缓存则存缓存
                if (!json.isNullOrEmpty()) {
                    //读缓存
                    GsonUtils.fromJson<YunShiData>(
                        json,
                        object : TypeToken<YunShiData>() {}.type
                    )
                } else {
                    //网络请求
                    val s = RequestCoroutines.fetchString(
                        HttpRequestHub.get(baseUrl + url),
                        params, header, 2
                    )
                    // The decoded JSON is what gets cached, so a cache hit parses it directly
                    // without calling decode again.
                    val data = JsonParser().parse(s).asJsonObject.get("data")
                    val yunShiDataJson = StringExt.decode(data.asString)
                    // 存缓存
                    KeyValueStore.putString(keyCurrent, yunShiDataJson)
                    GsonUtils.fromJson<YunShiData>(
                        yunShiDataJson,
                        object : TypeToken<YunShiData>() {}.type
                    )
                }
            }

            // Only the today part of the result reaches the UI.
            result.onCheckSuccess {
                it.today?.also { yunshiToday -> todayYunShi.value = yunshiToday }
            }?.onCheckError {

            }
        }
    }

    /**
     * 请求今日一问
     * @param model RecordModel?
     */
    fun requestTodayQuestion(model: RecordModel?) {
        doUILaunch {
            //IO线程
            val bean = doIOResult {
                val baseUrl = ApiClient.getApi(ApiClient.FxzHost)
                val url = "/algorithm/v2/bzdjp/meiriyunshi"
                val method = HttpMethod.GET

                val header = PayHeaderBuilder.createHeaders(
                    ApiClient.FxzHost,
                    method.toString(), url
                )
                header.put(PrayApi.buildHeaders())

                val params = HttpParams().apply {
                    put("name", model?.name)
                    // The current time and the birthday are both sent with minute precision as
                    // yyyyMMddHHmm.
                    put("time", Calendar.getInstance().formatTimeText("yyyyMMddHHmm"))
                    put(
                        "birthday",
                        model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                    )
                    // Gender is passed through as stored, unlike requestDayYunShi, which converts
                    // isMale to 1 or 0.
                    put("gender", model?.gender)
                    put("mmc_lang", PrayApi.getLangTag())
                    put("type", "today")
                }

                // 网络请求
                val s = RequestCoroutines.fetchString(
                    HttpRequestHub.get(baseUrl + url),
                    params, header, 2
                )

                // This result is not cached, so every call makes a network request.
                val data = JsonParser().parse(s).asJsonObject.get("data")
                ResGsonUtils.fromJson<JingSuanDayBean>(
                    StringExt.decode(data.asString),
                    object : TypeToken<JingSuanDayBean>() {}.type
                )
            }
            bean.onCheckSuccess {
                // Only the first question is published, and an empty or missing list leaves
                // todayQuestion unchanged.
                if (!it.today?.questions.isNullOrEmpty()) {
                    todayQuestion.value = it.today?.questions?.get(0)
                }
            }
        }
    }
}
