/*
 * Issues a GET for the given url and delivers the result to the suspending caller as a Response
 * with either a body or a Throwable. Params and headers are attached only when non-null, and
 * caching only when isUseCache is set, all before the converter is chosen.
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

suspend fun requestJingSuan(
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
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        // String responses skip JSON parsing and return the raw body text
        if (!responseTypeNamedWithoutTypeClass.toString().equals("class java.lang.String")) {
            // Because the type token is for Any, its string is "class java.lang.Object", so the
            // reply is deserialized by JsonConverter.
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
            // The call blocks inside the suspend block until the reply arrives, so this function
            // should run off the main thread.
            val model = request.adapt().execute()
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
