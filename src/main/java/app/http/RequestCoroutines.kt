/*
 * Wraps an OkGo string request as a suspending call. It applies the optional params and headers,
 * picks a cache mode from the policy number, executes the request asynchronously, and resumes the
 * coroutine with the body or the error. Cancelling the coroutine cancels the HTTP call.
 * apiFetchString and the static methods on RequestCoroutines all forward to this same function
 * without changing anything.
 */
package app.http

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.lzy.okgo.callback.StringCallback
import convert.JsonConverter
import http.HttpResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * policy: 1 两小时缓存，2 当天有效，3 一直使用缓存，其他值不设置缓存
 */
suspend fun Request<String, out Request<String, *>>.fetchString(
    params: HttpParams? = null,
    headers: HttpHeaders? = null,
    policy: Int = 0
): String = suspendCancellableCoroutine { continuation ->
    val request = this

    // Null params or headers leave whatever the request already carries untouched.
    if (params != null) {
        request.params(params)
    }

    if (headers != null) {
        request.headers(headers)
    }

    // Any policy other than 1, 2 or 3, including the default 0, skips this block. The request then
    // keeps its existing cache mode and cache time.
    when (policy) {
        1 -> {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        2 -> {
            request.cacheMode(CacheMode.VALID_FOR_TODAY)
            request.cacheTime(2)
        }
        3 -> {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            // A cache time of -1 is passed with IF_NONE_CACHE_REQUEST for policy 3, while policy 1
            // uses 7,200,000 ms.
            request.cacheTime(-1)
        }
    }

    request.converter(JsonConverter<String>(String::class.java))
    // The call runs asynchronously and is cancelled together with the coroutine.
    val call = request.adapt()
    // This cancels the underlying call whenever the coroutine is cancelled, so no callback work
    // continues for a caller that is gone.
    continuation.invokeOnCancellation { call.cancel() }
    call.execute(object : StringCallback() {
        override fun onSuccess(response: HttpResponse<String>) {
            // Once resumed, the continuation is no longer active. If a cache hit and a network
            // response both arrive, only the first one takes effect, and the isActive check stops
            // a second resume from throwing.
            if (continuation.isActive) continuation.resume(response.body())
        }

        // A cached response completes the coroutine exactly like a network response.
        override fun onCacheSuccess(response: HttpResponse<String>) = onSuccess(response)

        override fun onError(response: HttpResponse<String>) {
            // A missing exception falls back to UnknownError.
            if (continuation.isActive) continuation.resumeWithException(response.exception ?: UnknownError())
        }
    })
}

/** fetchString under the name the fate pages call it. */
suspend fun Request<String, out Request<String, *>>.apiFetchString(
    params: HttpParams? = null,
    headers: HttpHeaders? = null,
    policy: Int = 0
): String = fetchString(params, headers, policy)

/** The same fetch, called with the request as the first argument. */
object RequestCoroutines {
    // fetchString, execute and awaitString each pass every argument straight to the extension, so
    // all three behave identically. @JvmStatic exposes them as static methods to Java callers.
    @JvmStatic
    suspend fun fetchString(
        request: Request<String, out Request<String, *>>,
        params: HttpParams? = null,
        headers: HttpHeaders? = null,
        policy: Int = 0
    ): String = request.fetchString(params, headers, policy)

    @JvmStatic
    suspend fun execute(
        request: Request<String, out Request<String, *>>,
        params: HttpParams? = null,
        headers: HttpHeaders? = null,
        policy: Int = 0
    ): String = request.fetchString(params, headers, policy)

    @JvmStatic
    suspend fun awaitString(
        request: Request<String, out Request<String, *>>,
        params: HttpParams? = null,
        headers: HttpHeaders? = null,
        policy: Int = 0
    ): String = request.fetchString(params, headers, policy)
}
