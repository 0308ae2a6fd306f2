package com.velviria.almanac.base.api

import ad.request.AdRepository
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.utils.Utils
import oms.mmc.repository.dto.model.AdDataModel

/**
 * The app's API: its base URL, the params and headers every call carries, and the page loaders.
 * The code names the one host under many getters; they all give [apiUrl], a setting (system
 * property almanac.api.url, else this machine) that tests point at a local server.
 */
object ApiClient {
    @JvmStatic
    var apiUrl: String = System.getProperty("almanac.api.url") ?: "http://localhost:8080"

    @JvmField
    val instance: ApiClient = this

    @JvmField
    val urls: ApiClient = this

    @JvmStatic
    fun getInstance(): ApiClient = this

    // ---- the host, under the names the code uses
    @JvmStatic fun getHost(): String = apiUrl
    @JvmStatic fun getApiHost(): String = apiUrl
    @JvmStatic fun getFxzHost(): String = apiUrl
    @JvmStatic fun defaultHost(): String = apiUrl
    @JvmStatic fun baseHost(): String = apiUrl
    @JvmStatic fun apiHost(): String = apiUrl
    @JvmStatic fun getApiDomain(): String = apiUrl
    @JvmStatic fun getAlgorithmHost(): String = apiUrl
    @JvmStatic fun getHostKey(): String = apiUrl
    @JvmStatic fun getToken(): String = apiUrl
    @JvmStatic fun token(): String = apiUrl
    @JvmStatic fun environment(): String = apiUrl
    @JvmStatic fun getEnvironment(): String = apiUrl
    @JvmStatic fun appKey(): String = apiUrl
    @JvmStatic fun getClientInfo(): String = apiUrl
    @JvmStatic fun getContext(): String = apiUrl
    @JvmStatic fun getFslpHost(): String = apiUrl
    @JvmStatic fun getAppApiHost(): String = apiUrl
    @JvmStatic fun getScoreAddUrl(): String = apiUrl

    val FxzHost: String
        @JvmName("fxzHostKey") get() = apiUrl

    val fxzHost: String
        @JvmName("fxzHostValue") get() = apiUrl

    // ---- the base URL of a host
    @JvmStatic @JvmOverloads fun getBaseUrl(host: Any? = null): String = apiUrl
    @JvmStatic @JvmOverloads fun baseUrl(host: Any? = null): String = apiUrl
    @JvmStatic fun buildUrl(host: Any?): String = apiUrl
    @JvmStatic fun buildBaseUrl(host: Any?): String = apiUrl
    @JvmStatic fun resolveHost(host: Any?): String = apiUrl
    @JvmStatic fun resolveUrl(host: Any?): String = apiUrl
    @JvmStatic fun fullUrl(host: Any?): String = apiUrl
    @JvmStatic fun hostFor(host: Any?): String = apiUrl
    @JvmStatic fun getHostUrl(host: Any?): String = apiUrl
    @JvmStatic fun getApi(host: Any?): String = apiUrl

    // ---- the params every call carries, before the call's own
    @JvmStatic
    fun addCommonParams(params: HttpParams?): HttpParams = HttpParams().apply {
        val app = Utils.getApp()
        put("mmc_platform", "Android")
        put("mmc_package", app.packageName)
        put("mmc_channel", Utils.getChannel())
        put("mmc_lang", if (app.resources.configuration.locale.country == "CN") "zh_cn" else "zh_hk")
        put(params)
    }

    @JvmStatic fun appendCommonParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun buildParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun signParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun withCommonParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun wrapParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun commonParams(params: HttpParams?): HttpParams = addCommonParams(params)
    @JvmStatic fun encryptParams(params: HttpParams?): HttpParams = addCommonParams(params)

    // ---- the headers every call carries
    @JvmStatic
    fun getHeaders(): HttpHeaders = HttpHeaders().apply {
        put("mmc-platform", "Android")
        put("mmc-package", Utils.getApp().packageName)
        put("mmc-channel", Utils.getChannel())
    }

    @JvmStatic fun getCommonHeaders(): HttpHeaders = getHeaders()
    @JvmStatic fun commonHeaders(): HttpHeaders = getHeaders()
    @JvmStatic fun buildHeadersFromParams(): HttpHeaders = getHeaders()

    @JvmStatic
    fun getUserCenterId(): String = Utils.getUserId() ?: ""

    // ---- the blocks of an operating page, by its page id; null when the call fails
    @JvmStatic
    fun loadAd(pageId: String, callback: (AdDataModel?) -> Unit) =
        AdRepository.fetchAd(sandbox = false, pageId = pageId, accessToken = null, callback = callback)

    @JvmStatic fun getAdData(pageId: String, callback: (AdDataModel?) -> Unit) = loadAd(pageId, callback)
    @JvmStatic fun requestAdData(pageId: String, callback: (AdDataModel?) -> Unit) = loadAd(pageId, callback)
    @JvmStatic fun loadAdData(pageId: String, callback: (AdDataModel?) -> Unit) = loadAd(pageId, callback)

    /** The home pop-up ad as JSON text, handed to the callback on the main thread. */
    @JvmStatic
    fun loadHuangli(context: android.content.Context, callback: httpclient.HttpCallback<String>) =
        httpclient.HttpClient.getInstance(context)
            .enqueue(com.velviria.base.http.HttpRequest.Builder("$apiUrl/huangli/home_ad").build(), callback, "loadHuangli")


    /** The folk-custom (mingsu) articles as JSON text, handed to the callback on the main thread. */
    @JvmStatic
    fun request(context: android.content.Context, callback: httpclient.HttpCallback<String>) =
        httpclient.HttpClient.getInstance(context)
            .enqueue(com.velviria.base.http.HttpRequest.Builder("$apiUrl/huangli/mingsu").build(), callback, "request")

    /** The latest lottery draws (ssq, dlt) as JSON text, handed to the callback on the main thread. */
    @JvmStatic
    fun loadLottery(context: android.content.Context, callback: httpclient.HttpCallback<String>) =
        httpclient.HttpClient.getInstance(context)
            .enqueue(com.velviria.base.http.HttpRequest.Builder("$apiUrl/huangli/lottery").build(), callback, "loadLottery")

    /** The recommended football matches as JSON text, handed to the callback on the main thread. */
    @JvmStatic
    fun loadFootball(context: android.content.Context, callback: httpclient.HttpCallback<String>) =
        httpclient.HttpClient.getInstance(context)
            .enqueue(com.velviria.base.http.HttpRequest.Builder("$apiUrl/huangli/football").build(), callback, "loadFootball")

    /** The fortune (yunshi) scores of [contacts] on the day of [timeSeconds] as JSON text, on the main thread. */
    @JvmStatic
    fun requestYunshi(context: android.content.Context, contacts: com.velviria.almanac.modelnterface.module.calendar.YunshiContacts,
                      timeSeconds: Long, callback: httpclient.HttpCallback<String>) =
        httpclient.HttpClient.getInstance(context).enqueue(
            com.velviria.base.http.HttpRequest.Builder("$apiUrl/almanac/yunshi/day")
                .addParam("name", contacts.name).addParam("birth", contacts.birth).addParam("sex", contacts.sex)
                .addParam("islunar", contacts.islunar).addParam("time", timeSeconds).build(),
            callback, "requestYunshi")

    /** The request for the compass faces of a type; the caller sets the converter and runs it. */
    @JvmStatic
    fun getCompassRequest(type: String): com.lzy.okgo.request.GetRequest<com.velviria.almanac.base.bean.CompassData> =
        http.HttpRequestHub.get<com.velviria.almanac.base.bean.CompassData>("${getBaseUrl()}/compass/list")
            .params(addCommonParams(HttpParams().apply { put("type", type) }))

    // ---- the user's records (archives) at the records service; each call blocks, so run it off the main thread

    /** One page of the user's records. */
    @JvmStatic
    fun getRecordModelList(page: Int, size: Int): com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel> =
        recordCall(http.HttpRequestHub.get<com.velviria.almanac.base.bean.BaseBean<com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>>>("${getBaseUrl()}/record/list")
            .params(HttpParams().apply { put("user_id", getUserCenterId()); put("page", page); put("size", size) }),
            object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<com.talvavan.pay.model.ResultModel<com.talvavan.pay.model.RecordModel>>>() {}.type)

    /** Saves a new record; the reply is the record with the id the service gave it. */
    @JvmStatic
    fun addUserProfile(record: com.talvavan.pay.model.RecordModel): com.talvavan.pay.model.RecordModel =
        recordCall(http.HttpRequestHub.post<com.velviria.almanac.base.bean.BaseBean<com.talvavan.pay.model.RecordModel>>("${getBaseUrl()}/record/add")
            .params(HttpParams().apply { put("user_id", getUserCenterId()) })
            .upJson(com.google.gson.Gson().toJson(record)),
            object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<com.talvavan.pay.model.RecordModel>>() {}.type)

    /** Saves the extend (family and children) of an existing record; the reply's data is true when the service did. */
    @JvmStatic
    fun saveRecord(record: com.talvavan.pay.model.RecordModel?, extend: com.velviria.user_lib.entity.RecordModuleExtend): com.velviria.almanac.base.bean.BaseBean<Boolean> {
        val request = http.HttpRequestHub.post<com.velviria.almanac.base.bean.BaseBean<Boolean>>("${getBaseUrl()}/record/update")
            .params(HttpParams().apply { put("user_id", getUserCenterId()); put("id", record?.id) })
            .upJson(com.google.gson.Gson().toJson(extend))
        request.converter(convert.JsonConverter(object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<Boolean>>() {}.type))
        val response = request.adapt().execute()
        if (response == null || !response.isSuccessful) throw response?.exception ?: UnknownError()
        return response.body() ?: throw UnknownError()
    }

    /** Deletes the record with this id; true when the service did. */
    @JvmStatic
    fun deleteUserProfile(id: String): Boolean =
        recordCall(http.HttpRequestHub.post<com.velviria.almanac.base.bean.BaseBean<Boolean>>("${getBaseUrl()}/record/delete")
            .params(HttpParams().apply { put("user_id", getUserCenterId()); put("id", id) }),
            object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<Boolean>>() {}.type)

    // ---- home-screen widgets

    /** The style rules (colours, sounds, icons) of the widget kind sign. Blocks. */
    @JvmStatic
    fun getWidgetConfig(sign: String): com.velviria.almanac.base.bean.BaseBean<List<com.velviria.almanac.base.bean.WidgetRule>> {
        val type = object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<List<com.velviria.almanac.base.bean.WidgetRule>>>() {}.type
        val request = http.HttpRequestHub.get<com.velviria.almanac.base.bean.BaseBean<List<com.velviria.almanac.base.bean.WidgetRule>>>("${getBaseUrl()}/app_component/widget/rules")
            .params(HttpParams().apply { put("sign", sign) })
        request.converter(convert.JsonConverter(type))
        val response = request.adapt().execute()
        if (response == null || !response.isSuccessful) throw response?.exception ?: UnknownError()
        return response.body() ?: throw UnknownError()
    }

    // ---- shengxiao fortune

    /**
     * The fortune parts of the animal animalIndex for year; tabIndexes names the parts (0 today,
     * 1 tomorrow, ... 6 personality, 9 blood type, 10 star sign, 13 ranking). Blocks; the caller
     * checks the reply (dataConsumer).
     */
    @JvmStatic
    fun getShengXiaoYunShi(
        animalIndex: Int,
        year: Int,
        tabIndexes: Array<Int>,
        animalsYear: Int? = null,
        month: Int? = null,
        bloodType: Int? = null,
        constellation: Int? = null,
        itsAnimalsIndex: Int? = null
    ): com.velviria.almanac.base.bean.BaseBean<com.velviria.almanac.base.bean.ShengXiaoYunShi> {
        val type = object : com.google.gson.reflect.TypeToken<com.velviria.almanac.base.bean.BaseBean<com.velviria.almanac.base.bean.ShengXiaoYunShi>>() {}.type
        val request = http.HttpRequestHub.get<com.velviria.almanac.base.bean.BaseBean<com.velviria.almanac.base.bean.ShengXiaoYunShi>>("${getBaseUrl()}/shengxiao/yunshi")
            .params(addCommonParams(HttpParams().apply {
                put("animals_index", animalIndex); put("year", year); put("type", tabIndexes.joinToString(","))
                animalsYear?.let { put("animals_year", it) }
                month?.let { put("month", it) }
                bloodType?.let { put("blood_type", it) }
                constellation?.let { put("constellation", it) }
                itsAnimalsIndex?.let { put("its_animals_index", it) }
            }))
        request.converter(convert.JsonConverter(type))
        val response = request.adapt().execute()
        if (response == null || !response.isSuccessful) throw response?.exception ?: UnknownError()
        return response.body() ?: throw UnknownError()
    }

    private fun <T> recordCall(request: com.lzy.okgo.request.base.Request<com.velviria.almanac.base.bean.BaseBean<T>, *>, type: java.lang.reflect.Type): T {
        request.converter(convert.JsonConverter(type))
        val response = request.adapt().execute()
        if (response == null || !response.isSuccessful) throw response?.exception ?: UnknownError()
        val bean = response.body() ?: throw UnknownError()
        if (!bean.httpCheck()) throw com.velviria.almanac.mvp.exception.DataCheckException(bean.msg ?: "", bean.code ?: -1)
        return bean.data ?: throw com.velviria.almanac.mvp.exception.DataCheckException(bean.msg ?: "", bean.code ?: -1)
    }
}
