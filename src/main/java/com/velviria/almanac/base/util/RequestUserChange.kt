/*
 * Issues a GET and converts the reply into a Response for a suspending caller, carrying a body on
 * success or a Throwable on failure. Params, headers, cache and converter are all set before
 * execute() is called, because the request is sent with whatever it holds at that point.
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

suspend fun requestUserChange(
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
            // IF_NONE_CACHE_REQUEST with no key given keys by the url and its params, so a cached
            // reply within 7,200,000 ms (2 h) is returned only for the same params.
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
            // Because execute blocks, the coroutine resumes only after the full reply has been
            // read and converted.
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
