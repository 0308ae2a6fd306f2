/*
 * Sends a GET and resumes the waiting coroutine with a Response built from the reply's body and
 * exception. All setup happens inside the suspend block: params and headers when given, caching
 * when requested, then a converter based on the requested type.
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

suspend fun requestJingsuanMonthDesc(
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
            // With isUseCache true and no key given, a stored reply for this url and params is
            // returned for up to two hours and the network is skipped.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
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
            // execute() is synchronous, so the coroutine's thread is occupied until the server
            // answers or the call fails.
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any Throwable thrown by execute becomes Response(null, e).
            continuation.resume(Response(null, e))

        }
    }

}
