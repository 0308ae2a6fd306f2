/*
 * Performs a PUT with optional params and headers and turns the outcome into a Response for a
 * suspending caller. Setup, converter choice and the blocking execute all happen in one pass
 * inside suspendCancellableCoroutine, which is resumed exactly once, from either the try path or
 * the catch path.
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

suspend fun putHttpNewModel(
    url: String,
    params: HttpParams?,
    header: HttpHeaders?,
    isUseCache: Boolean
): Response<Any> {
    val request: Request<Any, *> = HttpRequestHub.put<Any>(url)

    return suspendCancellableCoroutine { continuation ->
        val responseTypeNamedWithoutTypeClass = object : TypeToken<Any>() {}.type

        if (params != null) {
            request.params(params)
        }
        if (header != null) {
            request.headers(header)
        }

        if (isUseCache) {
            // When caching, a cached reply under the url key is returned without a network call
            // for up to TimeUnit.HOURS.toMillis(2) = 7,200,000 ms.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        // String responses skip JSON parsing and return the raw body text
        if (!responseTypeNamedWithoutTypeClass.toString().equals("class java.lang.String")) {
            request.converter(JsonConverter<Any>(responseTypeNamedWithoutTypeClass))
        } else {
            val converter: JsonConverter<Any> =
                object : JsonConverter<Any>(responseTypeNamedWithoutTypeClass) {
                    override fun parseResponse(response: okhttp3.Response?): Any? {
                        return response!!.body()?.string()
                    }
                }
            request.converter(converter)
        }
        try {
            val model = request.adapt().execute()
            // model.body() is null on failure and the cause is in getException(), so both fields
            // are passed through unchanged.
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
