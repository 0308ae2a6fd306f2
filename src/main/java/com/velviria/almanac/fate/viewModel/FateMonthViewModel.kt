/*
 * Loads the monthly fortune for the stored user and a chosen month, and publishes it as a list.
 * requestMonthData moves today's date into the requested month and builds query params from the
 * user file. It signs the headers for the liuYue path and runs a blocking, cached GET on the IO
 * dispatcher. The blocking call is wrapped in a coroutine that resumes once, with either the
 * parsed bean or the error. The result is then flattened into contentList.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.util.PrayApi as SuperNetManager
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import config.ApiConfig
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import userinfo.UserFileStore
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class FateMonthViewModel : BaseViewModel() {

    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())
    var tabContentList = MutableLiveData<MutableList<Any>>(mutableListOf())

    fun requestMonthData(month: Int) {
        this.doUILaunch {
            // The month is zero-based as in Calendar, and only the month is replaced, so the year
            // and time keep their current values and the day is kept unless the month is shorter.
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Moving to day 1 first stops a lenient Calendar from rolling over. If today is the
            // 31st and the target month has 28 days, setting the month directly would give day 31
            // of that month, which spills into the next month. Here the day is clamped to 28
            // instead.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
            val selectTime = calendar.formatCalendarDate("yyyyMMddHHmm")
            val date = calendar.formatCalendarDate("yyyy-MM-dd")

            val data = UserFileStore.getCurrentUserFile()
            val name = data.username ?: ""
            val birthday = data.birthday ?: ""
            // Only gender 0 maps to "female"; every other value is sent as "male".
            val gender = if (data.gender == 0) "female" else "male"

            val params = HttpParams().apply {
                put("name", name)
                put("birthday", birthday)
                put("gender", gender)
                put("time", selectTime)
                if (!date.isNullOrBlank()) {
                    put("date", date)
                }
                put("mmc_lang", SuperNetManager.getLangTag())
            }

            val headers: HttpHeaders = SuperNetManager.buildHeaders().apply {
                // The signature covers the method and the same path that is appended to the base
                // url below, so the two must change together.
                put(PayHeaderBuilder.signHeaders(ApiConfig.appKey(), "get", "/api/app/yunshi/liuYue"))
            }

            val url = ApiConfig.baseUrl() + "/api/app/yunshi/liuYue"
            // execute() blocks, so it runs on the IO dispatcher. The callback block calls it
            // synchronously and resumes the continuation exactly once, whether it succeeds or
            // throws.
            val prayPostData: Response<JingSuanMonthBean> = withContext(Dispatchers.IO) {
                val request = HttpRequestHub.get<JingSuanMonthBean>(url)
                suspendCancellableCoroutine<Response<JingSuanMonthBean>> { continuation ->
                    val type = object : TypeToken<JingSuanMonthBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    // cached for two hours, keyed by the url and the query params
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // The cache key is the url together with the query params but the time to the
                    // minute, which the selected date stands for.
                    request.cacheKey(url + params.urlParamsMap.filterKeys { it != "time" })
                    request.cacheTime(TimeUnit.HOURS.toMillis(2L))
                    // The type is the bean class, not String, so the first branch is taken and the
                    // JSON body is parsed into JingSuanMonthBean.
                    if (type.toString() != "class java.lang.String") {
                        request.converter(JsonConverter<JingSuanMonthBean>(type))
                    } else {
                        // plain text bodies are handed back as they are
                        request.converter(object : JsonConverter<JingSuanMonthBean>(type) {
                            override fun parseResponse(response: okhttp3.Response?): JingSuanMonthBean {
                                return response!!.body()?.string() as JingSuanMonthBean
                            }
                        })
                    }
                    try {
                        val result = request.adapt().execute()
                        continuation.resume(Response(result.body(), result.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continuation.resume(Response(null, e))
                    }
                }
            }

            val jingSuanMonthBean = prayPostData.data
            // The list always has three entries in this order: the bean, or an empty bean when no
            // data came back; the month's questions, or an empty list; and an empty string.
            val list = mutableListOf<Any>()
            list.add(jingSuanMonthBean ?: JingSuanMonthBean())

            val monthQuestions = jingSuanMonthBean?.month?.questions ?: arrayListOf()
            list.add(monthQuestions)

            val otherData = ""
            list.add(otherData)
            contentList.value = list
        }
    }
}
