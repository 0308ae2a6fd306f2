/*
 * Performs a GET and returns the raw response text to a suspending caller as Response<String>. The
 * type token here is String rather than Any, so the check selects the converter that reads the
 * body as text instead of parsing JSON.
 */
package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.fast.vm.model.Response
import http.HttpRequestHub
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

suspend fun requestFortuneData(
    url: String,
    params: HttpParams?,
    header: HttpHeaders?,
    isUseCache: Boolean
): Response<String> {

    val request: Request<String, *> = HttpRequestHub.get<String>(url)

    return suspendCancellableCoroutine { continuation ->
        val responseTypeNamedWithoutTypeClass = object : TypeToken<String>() {}.type

        if (params != null) {
            request.params(params)
        }
        if (header != null) {
            request.headers(header)
        }

        if (isUseCache) {
            // Cached text is reused for two hours under the url key, whatever the params are.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        // String responses skip JSON parsing and return the raw body text
        if (!responseTypeNamedWithoutTypeClass.toString().equals("class java.lang.String")) {
            request.converter(JsonConverter<String>(responseTypeNamedWithoutTypeClass))
        } else {
            val converter: JsonConverter<String> =
                object : JsonConverter<String>(responseTypeNamedWithoutTypeClass) {
                    // body().string() reads the whole stream at once. The !! throws when the
                    // response is null, and the as String cast throws when the body is null,
                    // instead of either returning null.
                    override fun parseResponse(response: okhttp3.Response?): String {
                        return response!!.body()?.string() as String
                    }
                }
            request.converter(converter)
        }
        try {
            val model = request.adapt().execute()
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
