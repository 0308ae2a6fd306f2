/*
 * Performs a POST whose body is the given JSON string and resumes the caller with a Response
 * holding the body or the failure. The request is configured inside the suspend block and executed
 * there synchronously, so the coroutine's thread waits for the reply.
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

suspend fun postHttpNewModel(
    url: String,
    bodyRequest: String,
    params: HttpParams?,
    header: HttpHeaders?,
    isUseCache: Boolean
): Response<Any> {
    val request: Request<Any, *> = HttpRequestHub.post<Any>(url).upJson(bodyRequest)

    return suspendCancellableCoroutine { continuation ->
        val responseTypeNamedWithoutTypeClass = object : TypeToken<Any>() {}.type

        if (params != null) {
            request.params(params)
        }
        if (header != null) {
            request.headers(header)
        }

        if (isUseCache) {
            // With caching on, the url and the body together form the cache key, so a later POST
            // with the same body can be answered from the earlier reply within the 2 hour window.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url + bodyRequest)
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
            continuation.resume(Response(model.body(), model.getException()))
        } catch (e: Throwable) {
            e.printStackTrace()
            // Failures are caught and delivered as Response(null, e), so callers check the error
            // field rather than catching.
            continuation.resume(Response(null, e))

        }
    }

}
