package http

import android.app.Application
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.PutRequest
import okhttp3.OkHttpClient

/**
 * The app's HTTP entry point: builds requests on OkGo and holds the settings every request starts
 * from (client, cache mode and time, retries, common params).
 */
object HttpRequestHub {

    @JvmStatic
    fun getInstance(): HttpRequestHub = this

    @JvmStatic
    fun <T> get(url: String): GetRequest<T> = OkGo.get(url)

    @JvmStatic
    fun <T> post(url: String): PostRequest<T> = OkGo.post(url)

    @JvmStatic
    fun <T> put(url: String): PutRequest<T> = OkGo.put(url)


    fun init(app: Application): HttpRequestHub = apply { OkGo.getInstance().init(app) }

    fun client(client: OkHttpClient): HttpRequestHub = apply { OkGo.getInstance().setOkHttpClient(client) }

    fun cacheMode(mode: CacheMode): HttpRequestHub = apply { OkGo.getInstance().setCacheMode(mode) }

    fun cacheTime(time: Long): HttpRequestHub = apply { OkGo.getInstance().setCacheTime(time) }

    fun retryCount(count: Int): HttpRequestHub = apply { OkGo.getInstance().setRetryCount(count) }

    fun addCommonParams(key: String, value: String): HttpRequestHub = apply { OkGo.getInstance().addCommonParams(HttpParams(key, value)) }

    fun setParams(params: HttpParams): HttpRequestHub = apply { OkGo.getInstance().addCommonParams(params) }

    fun getCommonParams(): HttpParams = OkGo.getInstance().commonParams

    /** Sends the signed-in user's params with every later request. */
    fun reportUser(params: HttpParams): HttpRequestHub = setParams(params)
}
