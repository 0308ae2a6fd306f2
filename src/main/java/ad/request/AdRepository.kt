/*
 * Requests ad data for a page from the "/cesuan-ad/ad" endpoint through HttpRequestHub and passes
 * the parsed AdDataModel, or null, to a lambda supplied by the caller. Both fetch methods build
 * the URL with buildAdUrl, which appends that path to baseUrl. They then add query parameters,
 * optional cache settings and a ResponseCallback. That callback's error, network-success and
 * cache-success paths all forward response?.body() to the same lambda. Depending on the cache
 * mode, the lambda may run from the cache path, the network path or both, so callers should treat
 * every invocation as a result.
 */
package ad.request

import callback.ResponseCallback
import com.velviria.almanac.base.api.ApiClient
import com.lzy.okgo.cache.CacheMode
import http.HttpRequestHub
import oms.mmc.repository.dto.model.AdDataModel
import http.HttpResponse
import java.util.concurrent.TimeUnit

object AdRepository {
    private fun baseUrl(sandbox: Boolean): String = if (sandbox) {
        ApiClient.apiUrl
    } else {
        ApiClient.apiUrl
    }

    /**
     * 构建广告请求基础地址
     */
    private fun buildAdUrl(sandbox: Boolean): String = baseUrl(sandbox) + "/cesuan-ad/ad"

    /**
     * 请求广告数据
     */
    @JvmStatic
    fun fetchAd(
        sandbox: Boolean,
        pageId: String,
        accessToken: String?,
        useCache: Boolean = false,
        cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST,
        cacheKey: String? = null,
        callback: (AdDataModel?) -> Unit
    ) {
        // An empty pageId returns before any request is built, so the callback is never invoked
        // and a caller waiting on it gets nothing.
        if (pageId.isEmpty()) return

        val request = HttpRequestHub.get<AdDataModel>(buildAdUrl(sandbox))
            .params("page_id", pageId)
        // The access-token header is added only for a non-empty token; a null or empty token sends
        // the request without that header.
        if (!accessToken.isNullOrEmpty()) {
            request.headers("access-token", accessToken)
        }

        // Caching is opt-in: when useCache is false, the cacheMode and cacheKey arguments are
        // ignored.
        if (useCache) {
            request.cacheMode(cacheMode)
            // Without a caller key, the key combines URL, page id and token. For example, pageId
            // "home" with token "t1" gives <adUrl>?page_id=home,access-token=t1, and a null token
            // is written as the text "null", so each token gets its own cache entry.
            request.cacheKey(if (cacheKey.isNullOrEmpty()) buildAdUrl(sandbox) + "?page_id=$pageId,access-token=$accessToken" else cacheKey)
            // Cached entries expire after two hours, which is 7,200,000 ms.
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        request.execute(object : ResponseCallback<AdDataModel>() {
            override fun onError(response: HttpResponse<AdDataModel>?) {
                // Base error handling runs first, then the lambda gets the error body, which is
                // often null, so callers must handle null.
                super.onError(response)
                callback(response?.body())
            }

            override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                callback(response?.body())
            }

            override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                callback(response?.body())
            }
        })
    }

    /**
     * 请求广告数据
     */
    @JvmStatic
    fun fetchAdByAppId(
        sandbox: Boolean,
        pageId: Int,
        appId: String,
        callback: (AdDataModel?) -> Unit
    ) {

        // Unlike fetchAd, caching is always on with IF_NONE_CACHE_REQUEST and a two-hour lifetime,
        // and the key holds only the page id, so different appId values for the same page share
        // one cache entry.
        HttpRequestHub.get<AdDataModel>(buildAdUrl(sandbox))
            .params("page_id", pageId)
            .params("mmc_appid", appId, false)
            .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            .cacheKey(buildAdUrl(sandbox) + "?page_id=" + pageId)
            .cacheTime(TimeUnit.HOURS.toMillis(2))
            .execute(object : ResponseCallback<AdDataModel>() {
                override fun onError(response: HttpResponse<AdDataModel>?) {
                    val request = HttpRequestHub.getInstance().getCommonParams()
                    request.urlParamsMap["mmc_appid"]?.firstOrNull()
                    super.onError(response)
                    callback(response?.body())
                }

                override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                    val request = HttpRequestHub.getInstance().getCommonParams()
                    request.urlParamsMap["mmc_appid"]?.firstOrNull()
                    callback(response?.body())
                }

                override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                    val request = HttpRequestHub.getInstance().getCommonParams()
                    request.urlParamsMap["mmc_appid"]?.firstOrNull()
                    callback(response?.body())
                }
            })
    }
}
