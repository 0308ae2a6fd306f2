/*
 * Loads the monthly fortune answer for one question and exposes it as a list of entries.
 * requestMonthDesc reads the stored user file and builds query params and signed headers. It runs
 * a blocking, cached HTTP call on the IO dispatcher, wrapped in a cancellable coroutine. It then
 * posts the bean followed by its answer items to mContentList. The list changes only when the
 * response carries data.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import convert.JsonConverter
import com.velviria.almanac.base.api.ApiClient as JingSuanApi
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import http.HttpRequestHub
import userinfo.UserFileStore

class FateMonthDescViewModel:BaseViewModel() {
    /**
     * Holds the bean, then each answer dec item, then an empty string; it starts empty.
     */
    var mContentList = MutableLiveData<MutableList<Any>>(mutableListOf())
    /**
     * 流月运势
     *
     * @param question 问题 id
     */
    fun requestMonthDesc(question:Int){
        doUILaunch {
            val file = UserFileStore.getUserFile()
            val calendar = Calendar.getInstance()
            val name = file.username ?: ""
            val birthday = file.birthday ?: ""
            // A null or 0 gender maps to female, and any other value maps to male.
            val genderTrans = if ((file.gender ?: 0) == 0) "female" else "male"

            // The request time is the current moment, formatted down to the minute.
            val time = formatCalendarDate(calendar, "yyyyMMddHHmm")

            val params = HttpParams()
            params.put("name", name)
            params.put("birthday", birthday)
            params.put("gender", genderTrans)
            params.put("time", time)
            params.put("questionId", question)

            params.put("mmc_lang", PrayApi.getLangTag());
            val httpHeaders = PrayApi.buildHeaders()
            httpHeaders.put(
                PayHeaderBuilder.buildSignHeaders(
                    JingSuanApi.getHost(),
                    "get",
                    "/api/app/qu/liuYue"
                )
            );
            val url = JingSuanApi.getBaseUrl() + "/api/app/qu/liuYue"
            // The synchronous execute() runs on Dispatchers.IO. The continuation is resumed once,
            // either with the body plus any exception recorded on the response, or with the thrown
            // error.
            val result = withContext(Dispatchers.IO) {
                suspendCancellableCoroutine<Response<JingSuanMonthDescBean>> { continuation ->
                    val request = HttpRequestHub.get<JingSuanMonthDescBean>(url)
                    val type = object : TypeToken<JingSuanMonthDescBean>() {}.type
                    request.params(params)
                    request.headers(httpHeaders)
                    // 缓存 2 小时，以 url 和 time 以外的参数作为缓存 key
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheKey(url + params.urlParamsMap.filterKeys { it != "time" })
                    request.cacheTime(TimeUnit.HOURS.toMillis(2L))
                    if (type.toString() != "class java.lang.String") {
                        request.converter(JsonConverter<JingSuanMonthDescBean>(type))
                    } else {
                        // String 类型直接返回响应文本
                        request.converter(object : JsonConverter<JingSuanMonthDescBean>(type) {
                            override fun parseResponse(response: okhttp3.Response?): JingSuanMonthDescBean {
                                return response!!.body()?.string() as JingSuanMonthDescBean
                            }
                        })
                    }
                    try {
                        val response = request.adapt().execute()
                        continuation.resume(Response(response.body(), response.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // Any failure, including one from the converter, becomes a Response with
                        // null data, which the code below treats as no result.
                        continuation.resume(Response(null, e))
                    }
                }
            }
            // Without data, the list is left unchanged. For example, a bean whose answer has three
            // dec items yields five entries: the bean, the three items, then the empty string.
            result.data?.let {
                val mutableListOf = mutableListOf<Any>()
                mutableListOf.add(it)
                it.data?.answer?.dec?.forEach { item ->
                    mutableListOf.add(item)
                }
                mutableListOf.add("")
                mContentList.value = mutableListOf
            }
        }
    }
}
