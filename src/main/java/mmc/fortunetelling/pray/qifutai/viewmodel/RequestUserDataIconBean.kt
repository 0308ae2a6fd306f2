/*
 * Fetches the pray-icon configuration with an OkGo GET request built from fixed app parameters and
 * optional PlusNetManager headers, decoded by JsonConverter. Every outcome is folded into a
 * CoroutineResultBean, so callers never see an exception from this function.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import com.velviria.almanac.base.ext.getString
import app.consts.Constants
import http.HttpRequestHub
import mmc.fortunetelling.pray.qifutai.dao.BuddhaMainIconBean
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import http.ErrorParser
import java.util.concurrent.TimeUnit

internal suspend fun requestUserDataIconBean(): CoroutineResultBean<BuddhaMainIconBean> {
    val params = HttpParams()
    params.put("ak", "YOUR_APP_KEY")
    params.put("ar", "YOUR_APP_REALM")
    params.put("as", "YOUR_APP_SECRET")
    params.put("app_type", "1")
    // getHeaders may return null; headers are attached only when present.
    val headers = PlusNetManager.getHeaders()
    val request = HttpRequestHub.get<BuddhaMainIconBean>(Constants.QIFU_PRAY_ICON)
    // The anonymous TypeToken keeps the generic type at runtime for JsonConverter.
    val type = object : TypeToken<BuddhaMainIconBean>() {

    }.type
    request.params(params)
    if (headers != null) {
        request.headers(headers)
    }
    // IF_NONE_CACHE_REQUEST returns a cached response when one exists and goes to the network only
    // otherwise.
    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
    // The cache stays valid for 2 hours, which is 7,200,000 ms.
    request.cacheTime(TimeUnit.HOURS.toMillis(2))
    request.converter(JsonConverter<BuddhaMainIconBean>(type))
    try {
        // execute() is the synchronous call, so the calling thread waits here until the response
        // arrives.
        val result = request.adapt().execute()
        if (result != null) {
            // A failed status and an empty body are treated alike; ErrorParser supplies the
            // message and code.
            if (!result.isSuccessful || result.body() == null) {
                val parse = ErrorParser.parse(result)
                return CoroutineResultBean(null, false, parse.message, parse.code)
            } else {
                return CoroutineResultBean(result.body(), true)
            }
        } else {
            // A null response and any thrown exception both give the same data-error string with
            // code -1.
            return CoroutineResultBean(null, false, R.string.alc_data_error.getString(), -1)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return CoroutineResultBean(null, false, R.string.alc_data_error.getString(), -1)
    }
}
