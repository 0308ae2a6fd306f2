/*
 * Fetches data with a GET, optionally from a two-hour cache, and returns it wrapped in a Response
 * for coroutine callers. The request object is created first, then configured and executed inside
 * suspendCancellableCoroutine. The coroutine is resumed once, either with the body and exception
 * from the reply or with the caught Throwable.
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

suspend fun requestJingsuanDay(
    url: String,
    params: HttpParams?,
    header: HttpHeaders?,
    isUseCache: Boolean
): Response<Any> {

    val request: Request<Any, *> = HttpRequestHub.get<Any>(url)

    return suspendCancellableCoroutine { continuation ->
        val responseTypeNamedWithoutTypeClass = object : TypeToken<Any>() {}.type

        if (params != null) {
            request.params(params)
        }
        if (header != null) {
            request.headers(header)
        }

        if (isUseCache) {
            // Cache entries are keyed only by url, so two calls with the same url but different
            // params return the same stored reply until it expires.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        // String responses skip JSON parsing and return the raw body text
        if (!responseTypeNamedWithoutTypeClass.toString().equals("class java.lang.String")) {
            request.converter(JsonConverter<Any>(responseTypeNamedWithoutTypeClass))
        } else {
            val converter: JsonConverter<Any> = object : JsonConverter<Any>(responseTypeNamedWithoutTypeClass) {
                override fun parseResponse(response: okhttp3.Response?): Any? {
                    return response!!.body()?.string()
                }
            }
            request.converter(converter)
        }
        try {
            val model = request.adapt().execute()
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            // Logging the stack trace is the only side effect here; the error itself is returned,
            // not rethrown.
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
