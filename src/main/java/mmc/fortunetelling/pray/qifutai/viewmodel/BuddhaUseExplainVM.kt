/*
 * Loads the usage-explanation content for one offer id from the gift detail endpoint and passes it
 * to a callback from the UI coroutine. The blocking OkGo request runs inside the IO block, and
 * suspendCoroutine turns each outcome into a CoroutineResultBean. Success, HTTP error, null
 * response and exception each resume the continuation, so the awaiting UI code always gets a
 * result to read.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import app.consts.Constants
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import http.HttpRequestHub
import http.ErrorParser
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainBean
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainContent
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BuddhaUseExplainVM : BaseSuperXViewModel() {

    /**
     * The callback receives null whenever the request fails, because every failure result carries
     * bean = null.
     */
    fun requestData(propId: String?, callback: (List<BuddhaUseExplainContent>?) -> Unit) {
        doUILaunchX {
            val bean = doIOAsyncAndAwaitX {
                val params = HttpParams()
                params.put("offer_id", propId)
                val headers = PlusNetManager.headers()
                val request = HttpRequestHub.get<BuddhaUseExplainBean>(Constants.QIFU_PRAY_GIFT_DETAIL)
                // 返回协程
                suspendCoroutine<CoroutineResultBean<BuddhaUseExplainBean>> { cot ->
                    val type = object : TypeToken<BuddhaUseExplainBean>() {}.type
                    request.params(params)
                    // Headers are attached only when PlusNetManager supplies them; otherwise the
                    // request goes out without extra headers.
                    if (headers != null) {
                        request.headers(headers)
                    }
                    // With this mode a cached response is returned if one exists, and the network
                    // is used only when there is none.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // The cache entry stays valid for two hours, which is 7,200,000 ms.
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    // The TypeToken type tells the converter to parse the JSON body into a
                    // BuddhaUseExplainBean.
                    request.converter(JsonConverter<BuddhaUseExplainBean>(type))
                    try {
                        // execute() runs synchronously on the IO thread, so the continuation is
                        // resumed before suspendCoroutine returns.
                        val response = request.adapt().execute()
                        if (response != null) {
                            if (response.isSuccessful && response.body() != null) {
                                cot.resume(
                                    CoroutineResultBean(
                                        bean = response.body(),
                                        isSuccess = true
                                    )
                                )
                            } else {
                                // A response that is unsuccessful or has an empty body is passed
                                // to ErrorParser for its message and code.
                                val err = ErrorParser.parse(response)
                                cot.resume(
                                    CoroutineResultBean(
                                        bean = null,
                                        isSuccess = false,
                                        msg = err.message,
                                        code = err.code
                                    )
                                )
                            }
                        } else {
                            // A null response is reported with the generic data-error string and
                            // code -1.
                            cot.resume(
                                CoroutineResultBean(
                                    bean = null,
                                    isSuccess = false,
                                    msg = CalendarExt.getResString(R.string.alc_data_error),
                                    code = -1
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception maps to the same -1 result, so the awaiting coroutine is
                        // never left suspended.
                        cot.resume(
                            CoroutineResultBean(
                                bean = null,
                                isSuccess = false,
                                msg = CalendarExt.getResString(R.string.alc_data_error),
                                code = -1
                            )
                        )
                    }
                }
            }
            // Runs on the UI coroutine after the IO block finishes; a null bean or null content
            // both give the callback null.
            callback(bean.bean?.content)
        }
    }

}
