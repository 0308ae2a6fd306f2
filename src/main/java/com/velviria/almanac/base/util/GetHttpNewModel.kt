/*
 * Performs a GET through HttpRequestHub and resumes the caller with a Response that carries either
 * the parsed body or the error. Params, headers and caching are applied to the request first, then
 * a converter is chosen and the call is run.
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

suspend fun getHttpNewModel(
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
            // IF_NONE_CACHE_REQUEST reuses a stored reply if one exists and otherwise goes to the
            // network. With no key given, entries are keyed by the url together with its params,
            // and each entry lives 2 h, i.e. 7,200,000 ms.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(TimeUnit.HOURS.toMillis(
                2
            ))
        }

        // String responses skip JSON parsing and return the raw body text
        if(!responseTypeNamedWithoutTypeClass.toString().equals("class java.lang.String")){
            // TypeToken<Any> yields java.lang.Object, whose toString is "class java.lang.Object",
            // so this JSON branch is the one taken here.
            request.converter(JsonConverter<Any>(responseTypeNamedWithoutTypeClass))
        }else{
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
        }catch (e :Throwable){
            e.printStackTrace()
            continuation.resume(Response(null, e))

        }
    }

}
