package com.talvavan.pay.http

import android.util.Base64
import com.lzy.okgo.model.HttpHeaders
import com.velviria.almanac.base.api.ApiClient
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signed headers for the app's API: the app key, a timestamp and an HMAC-SHA256 signature of the
 * method, path and timestamp under the app secret. The key and secret are placeholders of this
 * build (no backend is reached; the hosts come from [ApiClient]).
 */
object PayHeaderBuilder {
    private const val APP_KEY = "YOUR_API_APP_KEY"
    private const val APP_SECRET = "YOUR_API_APP_SECRET"

    @JvmStatic
    fun getAppKey(): String = APP_KEY

    @JvmStatic
    fun getSecret(): String = APP_SECRET

    @JvmStatic
    fun getHost(): String = ApiClient.getHost()

    /** The host the signed requests go to. */
    @JvmStatic
    fun config(): String = getHost()

    /** The host again, as the fate analyses name it when signing. */
    fun commonParams(): String = getHost()

    fun commonInfo(): String = getHost()

    /** The full URL of an API path. */
    @JvmStatic
    fun genUrl(path: String): String = ApiClient.getBaseUrl() + path

    /** Headers signing a request with [method] to [path]; [host] is sent as the target host. */
    @JvmStatic
    fun buildHeaders(host: String?, method: String, path: String): HttpHeaders {
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val headers = HttpHeaders()
        headers.put("x-api-key", APP_KEY)
        headers.put("x-api-host", host ?: getHost())
        headers.put("x-api-timestamp", timestamp)
        headers.put("x-api-signature", sign("$method\n$path\n$timestamp"))
        return headers
    }

    @JvmStatic
    fun createHeaders(host: String?, method: String, path: String): HttpHeaders = buildHeaders(host, method, path)

    @JvmStatic
    fun build(host: String?, method: String, path: String): HttpHeaders = buildHeaders(host, method, path)

    fun get(host: String?, method: String, path: String): HttpHeaders = buildHeaders(host, method, path)

    @JvmStatic
    fun signHeaders(host: String?, method: String, path: String): HttpHeaders = buildHeaders(host, method, path)

    @JvmStatic
    fun buildSignHeaders(host: String?, method: String, path: String): HttpHeaders = buildHeaders(host, method, path)

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(APP_SECRET.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * The user's orders at the pay server, a page at a time. The pay service is a stand-in of this
     * build where nothing is ever bought: the answer is an empty page.
     */
    @JvmStatic
    fun requestOrderList(
        context: android.content.Context?, app: String?, channel: String?, userId: String?, productId: String?,
        type: String?, page: Int, size: Int, callback: (com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>?) -> Unit
    ) {
        callback(com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>().apply { list = emptyList(); total = 0 })
    }

    /**
     * The user's records at the pay server with the services bought for each. The stand-in pay
     * service sells nothing: the answer is an empty page.
     */
    @JvmStatic
    fun requestRecords(
        context: android.content.Context?, action: String?, app: String?, userId: String?, product: String?,
        type: String?, page: Int, size: Int, callback: (com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>?) -> Unit
    ) {
        callback(com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>().apply { list = emptyList(); total = 0 })
    }

    /** The user's coupons of a kind ("prize") and status, from the app's API (GET {baseUrl}/coupons). */
    @JvmStatic
    fun getCouponListRequest(
        context: android.content.Context?, kind: String?, userId: String?, status: String?,
        module: String?, product: String?, order: String?
    ): com.lzy.okgo.request.GetRequest<List<com.talvavan.pay.model.CouponModel>> {
        val request = http.HttpRequestHub.get<List<com.talvavan.pay.model.CouponModel>>(genUrl("/coupons")).tag(context)
        request.params("kind", kind).params("user_id", userId).params("status", status)
            .params("module", module).params("product", product).params("order", order)
        return request
    }

    /** The pay channels of the app at the pay server; the stand-in pay service offers none. */
    @JvmStatic
    fun requestPayChannels(
        activity: android.app.Activity?, payType: String?, appId: String?,
        callback: com.talvavan.pay.DataCallback<com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.PayChannelModel>>
    ) {
        callback.onResult(com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.PayChannelModel>().apply { list = emptyList(); total = 0 })
    }

    /** No order can be made at the stand-in pay service: the answer is null. */
    @JvmStatic
    fun requestCreateOrder(
        activity: android.app.Activity?, payType: String?, params: com.talvavan.pay.model.PayParams?,
        callback: com.talvavan.pay.DataCallback<com.talvavan.pay.model.PayOrderModel>
    ) {
        callback.onResult(null)
    }

    /** The stand-in pay service holds no orders: the answer is null. */
    @JvmStatic
    fun requestOrderDetail(
        activity: android.app.Activity?, payType: String?, orderId: String?, userId: String?,
        callback: com.talvavan.pay.DataCallback<com.talvavan.pay.model.PayOrderModel>
    ) {
        callback.onResult(null)
    }

    /** The stand-in pay service starts no payment: the request fails. */
    @JvmStatic
    fun requestPaymentInfo(
        activity: android.app.Activity?, platform: String?, channelId: String?, orderId: String?,
        callback: callback.HttpCallback<String>
    ) {
        callback.onError(http.HttpResponse.error(false, null, null, IllegalStateException("no pay service")))
    }

    /** A config value (e.g. "price") of the app's API, as text. */
    @JvmStatic
    fun requestConfig(context: android.content.Context?, key: String, callback: callback.HttpCallback<String>) {
        http.HttpRequestHub.get<String>(genUrl("/config/$key")).tag(context).execute(callback)
    }

    /**
     * Saves a record (action "contact") at the pay server. The pay service is a stand-in of this
     * build: it keeps nothing and echoes the record back as JSON, as the server answers a save.
     */
    @JvmStatic
    fun request(
        context: android.content.Context?, tag: String?, channel: String?, userId: String?, action: String?,
        model: com.talvavan.pay.model.RecordModel?, callback: (String?) -> Unit
    ) {
        callback(model?.let { com.google.gson.Gson().toJson(it) })
    }
}
