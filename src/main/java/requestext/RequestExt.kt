package requestext

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Runs the request on the IO dispatcher with these params and headers and returns the response
 * body as text. A failed attempt (no connection, or a non-2xx status) is tried again up to
 * `retry` more times; the last failure is thrown.
 */
suspend fun awaitResponse(
    request: Request<String, *>,
    params: HttpParams?,
    headers: HttpHeaders?,
    retry: Int
): String = withContext(Dispatchers.IO) {
    params?.let { request.params(it) }
    headers?.let { request.headers(it) }
    var failure: IOException? = null
    for (attempt in 0..maxOf(0, retry)) {
        try {
            request.getRawCall().execute().use { response ->
                if (response.isSuccessful) {
                    return@withContext response.body()?.string() ?: ""
                }
                failure = IOException("HTTP " + response.code() + " for " + request.getUrl())
            }
        } catch (e: IOException) {
            failure = e
        }
    }
    throw failure ?: IOException("request failed")
}
