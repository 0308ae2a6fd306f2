/*
 * Sends the app's HTTP calls for prayer features (wishes, votives, incense, worship goods),
 * festival cancellation, the yunshi reading, user archives and push-token registration through
 * HttpRequestHub, and hands each reply to the caller's callback. Most calls attach the shared
 * headers from buildHeaders() and then a PayHeaderBuilder set built from a method string and a
 * path. That method and path must match the request actually sent, which is why each call repeats
 * its own URL path. The archive calls go to ServerHost instead and carry no headers.
 */
package com.velviria.almanac.base.util

import android.content.Context
import android.os.Build
import http.HttpRequestHub
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.utils.Utils
import callback.ResponseCallback
import callback.YunshiCallback
import server.ServerHost
import config.AppConfig
import config.ApiConfig
import channel.ChannelUtils
import oms.mmc.util.DeviceUtils
import oms.mmc.util.SnUtils
import user.UserManager
import java.util.concurrent.TimeUnit

object PrayApi {
    private val appSecret = "<APP_SECRET>"
    private val aesKey = "<AES_KEY>"
    /**
     * Query parameter name that getWorshipGoods uses to send its isVip flag.
     */
    private val vipParamKey= "is_vip"

    /**
     * Builds a new HttpHeaders on each call, reading locale, device SN, channel and package from
     * the application context at that moment. Both the code tag and the operate tag carry the same
     * channel value.
     */
    fun buildHeaders(): HttpHeaders {
        val headers = HttpHeaders()
            .apply {
                put("mmc-channel", "gm_nongli")
                put("mmc-appid", "<APP_ID>")
                val locale = AppConfig.getLocale(Utils.getAppContext())
                // The language is joined as language_country. A locale with no country gives a
                // trailing underscore, such as "en_".
                val lang = "${locale.language}_${locale.country}"
                // Only zh_CN is lower-cased to "zh_cn". Every other value, such as "en_US", is
                // sent exactly as built.
                if("zh_CN".equals(lang)){
                    put("mmc-lang","zh_cn")
                }else{
                    put("mmc-lang",lang)
                }
                put("mmc-platform", "Android")
                put("mmc-devicesn", DeviceUtils.getDeviceSn(Utils.getAppContext()))
                put("mmc-code-tag", ChannelUtils.getChannel(Utils.getAppContext()))
                put("mmc-operate-tag", ChannelUtils.getChannel(Utils.getAppContext()))
                put("mmc-package", Utils.getAppContext().packageName)
            }
        return headers
    }

    /**
     * Maps the locale to one of two tags: zh_CN gives "zh_cn", and every other locale, including
     * en_US, gives "zh_tw".
     */
    fun getLangTag():String{
        val locale = AppConfig.getLocale(Utils.getAppContext())
        val lang = "${locale.language}_${locale.country}"
        if("zh_CN".equals(lang)){
           return "zh_cn"
        }
        return "zh_tw"
    }



    /**
     * Posts type and status as form parameters. Unlike the pray calls, it signs with
     * ApiConfig.getAppKey() rather than PayHeaderBuilder.getSecret() and does not add
     * buildHeaders().
     */
    fun<T> cancelFestival(type:Int,status:Int, callback: ResponseCallback<T>){
        val params = HttpParams().apply {
            put("type",type)
            put("status",status)
        }
        // The signed path here must stay equal to the path in the URL below, or the two would
        // describe different requests.
        val headers = PayHeaderBuilder.buildHeaders(
            ApiConfig.getAppKey(),
            HttpMethod.POST.toString(),
            "/fees/festival/cancel"
        )
        HttpRequestHub.post<T>("${ApiConfig.getBaseUrl()}/fees/festival/cancel")
            .params(params)
            .headers(headers)
            .execute(callback)

    }
    /**
     * Sends a GET whose URL comes from PayHeaderBuilder.genUrl. The reply goes to a YunshiCallback
     * rather than the generic ResponseCallback.
     */
    fun getYunshi(name: String, birthday: String,processTime:String,gender:Int,optional:Boolean, callback: YunshiCallback){
        val request = HttpRequestHub.get<String>(PayHeaderBuilder.genUrl("/algorithm/v1/newyunshi"))
        val secret = PayHeaderBuilder.getSecret()
        // The signature uses the request's own method, so it stays in step with the request type
        // instead of a hard-coded string.
        request.headers(PayHeaderBuilder.buildHeaders(secret,request.method.toString(),"/algorithm/v1/newyunshi"))
        request.params("name", name)
        request.params("birthday", birthday)
        // homePlace is always this fixed value; only the other parameters vary per call.
        request.params("homePlace","北京市-北京市-北京市")
        // The optional flag is sent as the number 1 or 0, not as a boolean.
        if(optional){
            request.params("optionalList",1)
        }else{
            request.params("optionalList",0)
        }
        request.params("gender",gender)
        request.params("processTime",processTime)
        // Six hours gives a cacheTime of 21,600,000 ms, used together with the VALID_FOR_TODAY
        // cache mode set next.
        request.cacheTime(TimeUnit.HOURS.toMillis(6))
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        request.execute(callback)
    }
    /**
     * Adds buildHeaders() first and the signed set second on the same request. Every argument is
     * sent as a string form parameter.
     */
    fun <T> submitWorshipOrder(type:String, id: String, pay_id: String, name: String, image: String, end_time: String, callback: ResponseCallback<T>) {
        HttpRequestHub.post<T>("${ApiConfig.getBaseUrl()}/fees/pray/worship/goods")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.POST.toString(), "/fees/pray/worship/goods"))
            .params("type", type)
            .params("name", name)
            .params("image", image)
            .params("id", id)
            .params("pay_id", pay_id)
            .params("end_time", end_time)
            .execute(callback)
    }

    fun <T> submitWish(content: String, callback: ResponseCallback<T>) {

        HttpRequestHub.post<T>("${ApiConfig.getBaseUrl()}/fees/pray/user/wish")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.POST.toString(), "/fees/pray/user/wish"))
            .params("content", content)
            .execute(callback)
    }
    /**
     * Same path as queryIncense. This call signs "POST" and queryIncense signs "GET", each
     * matching its own request type.
     */
    fun <T> litIncense(callback: ResponseCallback<T>){
        HttpRequestHub.post<T>("${ApiConfig.getBaseUrl()}/fees/pray/lit/incense")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.POST.toString(), "/fees/pray/lit/incense"))
            .execute(callback)
    }
    fun <T> queryIncense(callback: ResponseCallback<T>){
        HttpRequestHub.get<T>("${ApiConfig.getBaseUrl()}/fees/pray/lit/incense")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.GET.toString(), "/fees/pray/lit/incense"))
            .execute(callback)
    }

    /**
     * Sends isVip under the vipParamKey name ("is_vip") as a query parameter.
     */
    fun <T> getWorshipGoods(isVip: Int, callback: ResponseCallback<T>){
        HttpRequestHub.get<T>("${ApiConfig.getBaseUrl()}/fees/pray/worship/goods")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.GET.toString(), "/fees/pray/worship/goods"))
            .params(vipParamKey,isVip)
            .execute(callback)
    }

    /**
     * Posts a votive for the wish identified by wishid.
     */
    fun <T> submitVotive(wishid: String, callback: ResponseCallback<T>) {
        HttpRequestHub.post<T>("${ApiConfig.getBaseUrl()}/fees/pray/user/votive")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.POST.toString(), "/fees/pray/user/votive"))
            .params("wishid", wishid)
            .execute(callback)
    }

    fun <T> getWishes(callback: ResponseCallback<T>) {
        HttpRequestHub.get<T>("${ApiConfig.getBaseUrl()}/fees/pray/user/wish")
            .headers(buildHeaders())
            .headers(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getSecret(), HttpMethod.GET.toString(), "/fees/pray/user/wish"))
            .execute(callback)
    }

    /**
     * Goes to ServerHost rather than ApiConfig and sends no headers. user_id is null when
     * UserManager has no current user.
     */
    fun <T> updateArchives(context: Context, callback: ResponseCallback<T>) {
        val sn = SnUtils.getSn(context)
        HttpRequestHub.post<T>("${ServerHost.getBaseUrl()}/api/app/archives/update/user")
            .params("user_id", UserManager.getInstance().user?.userId)
            .params("mmc_devicesn", sn)
            .execute(callback)
    }

    /**
     * Reads archives with the same user_id and device SN pair that updateArchives posts.
     */
    fun <T> getArchives(context: Context,callback: ResponseCallback<T>) {
        val sn = SnUtils.getSn(context)
        HttpRequestHub.get<T>("${ServerHost.getBaseUrl()}/api/app/archives")
            .params("user_id", UserManager.getInstance().user?.userId)
            .params("mmc_devicesn", sn)
            .execute(callback)
    }

    /**
     * Registers the Firebase token with a signed POST. The user's access token is added as an
     * extra header, and the device model and channel region are sent as form parameters.
     */
    fun registerPushToken(context: Context, firebaseToken:String,callback: ResponseCallback<String>) {
        val request:PostRequest<String> = HttpRequestHub.post( PayHeaderBuilder.genUrl("/auth/push/collect/v2"))
        val secret = PayHeaderBuilder.getSecret()
        request.headers(PayHeaderBuilder.buildHeaders(secret,request.method.toString(),"/auth/push/collect/v2"))
        request.headers("access_token", UserManager.getInstance().accessToken)
        request.params("push_type", "firebase")
        // An empty token is left out of the request instead of being sent as an empty string.
        if(firebaseToken.isNotEmpty()) request.params("token", firebaseToken)
        request.params("device_name", Build.MODEL)
        request.params("region", AppConfig.getRegion(AppConfig.channel))
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        // 48 hours gives a cacheTime of 172,800,000 ms under the VALID_FOR_TODAY mode.
        request.cacheTime(TimeUnit.HOURS.toMillis(48))

        request.execute(callback)
    }


}
