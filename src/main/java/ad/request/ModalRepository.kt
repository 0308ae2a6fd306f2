/*
 * Requests modal data (BCModel) from the "/cesuan-ad/modal" endpoint for a channel and timing,
 * using the same build-then-execute flow as the ad fetch in this package. fetchModal sets query
 * parameters, an optional access-token header and optional two-hour caching, then forwards
 * response?.body() from the error, network and cache callbacks to one lambda.
 */
package ad.request

import callback.ResponseCallback
import com.velviria.almanac.base.api.ApiClient
import com.lzy.okgo.cache.CacheMode
import http.HttpRequestHub
import oms.mmc.repository.dto.model.BCModel
import http.HttpResponse
import java.util.concurrent.TimeUnit

object ModalRepository {

    /**
     * 构建弹窗请求基础地址
     */
    private fun buildModalUrl(sandbox: Boolean): String = baseUrl(sandbox) + "/cesuan-ad/modal"

    private fun baseUrl(sandbox: Boolean): String = if (sandbox) {
        ApiClient.apiUrl
    } else {
        ApiClient.apiUrl
    }
    
    /**
     * 弹窗接口
     */
    @JvmStatic
    fun fetchModal(
        sandbox: Boolean,
        channel: String,
        timing: String,
        accessToken: String?,
        useCache: Boolean,
        cacheMode: CacheMode,
        callback: (BCModel?) -> Unit
    ) {
        // An empty timing aborts before any request and the callback never fires, while an empty
        // channel is still sent as is.
        if (timing.isEmpty()) return

        val request = HttpRequestHub.get<BCModel>(buildModalUrl(sandbox))
            .params("channel", channel)
            .params("timing", timing)

        if (!accessToken.isNullOrEmpty()) {
            request.headers("access-token", accessToken)
        }

        if (useCache) {
            request.cacheMode(cacheMode)
            // The key always embeds channel, timing and token, with no caller-supplied override.
            // For example, channel "a", timing "open" and a null token give
            // <modalUrl>?channel=a,timing=open,accessToken=null.
            request.cacheKey(buildModalUrl(sandbox) + "?channel=$channel,timing=$timing,accessToken=$accessToken")
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        request.execute(object : ResponseCallback<BCModel>() {
            override fun onError(response: HttpResponse<BCModel>?) {
                super.onError(response)
                callback(response?.body())
            }

            override fun onSuccess(response: HttpResponse<BCModel>?) {
                callback(response?.body())
            }

            override fun onCacheSuccess(response: HttpResponse<BCModel>?) {
                callback(response?.body())
            }
        })
    }
    
}
