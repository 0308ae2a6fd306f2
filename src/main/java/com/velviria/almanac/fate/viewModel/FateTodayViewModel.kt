/*
 * Loads one day's fortune data for the current user and publishes it to LiveData observers.
 * readContent picks a date, then runs two GET requests one after the other on the IO dispatcher.
 * The first returns a JSON reply whose "data" field is AES-encrypted. The second returns the daily
 * schedule and is cached for two hours. The results are merged into list, status reports the
 * outcome, and readFinish tells the caller when the work is done.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient as YunshiApi
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi as SuperNetManager
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.JingSuanDayBean
import convert.JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import http.HttpRequestHub as HttpClient
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import org.json.JSONObject
import userinfo.UserFileStore
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class FateTodayViewModel : BaseViewModel(){
    /**
     * After a successful read this holds the same FortunePluginBean three times, then today's
     * schedule entry if there is one, then an empty string. That gives five rows with today
     * present and four without it.
     */
    var list = MutableLiveData<List<Any>>(arrayListOf())
    /**
     * 0 means not loaded yet, 1 means the first request returned no body, 2 means loaded, and -1
     * means the reply could not be decrypted or parsed.
     */
    var status = MutableLiveData<Int>(0)
    var tabContentList = MutableLiveData<List<Any>>(arrayListOf())

    /**
     * @param index 哪天的档期，默认为今天的档期
     */
    fun readContent(index: Int, readFinish: (Boolean) -> Unit = {}) {
        doUILaunch {
            val user = UserFileStore.currentUser()
            val calendar = Calendar.getInstance()//当前时间
            val fromat = "yyyy-MM-dd HH:mm:ss"
            // Only indexes 1 to 7 move the date forward by that many days and keep the clock time.
            // Any other value, including 0 or a negative one, keeps now; for example, index 3 at
            // Monday 08:15 gives Thursday 08:15.
            when(index){
                1->calendar.add(Calendar.DATE,1)
                2->calendar.add(Calendar.DATE,2)
                3->calendar.add(Calendar.DATE,3)
                4->calendar.add(Calendar.DATE,4)
                5->calendar.add(Calendar.DATE,5)
                6->calendar.add(Calendar.DATE,6)
                7->calendar.add(Calendar.DATE,7)
            }
            var calenadarDate = calendar.formatCalendarDate(fromat)
            // This minute-precision stamp is sent as "time" only to the schedule endpoint; the
            // first request gets the full format in calenadarDate.
            var processTime = calendar.formatCalendarDate("yyyMMddHHmm")
            // The stored birthday is reformatted only for the first request; the schedule request
            // sends the raw stored string, and a null birthday becomes empty in both.
            var birthday = (user.birthday ?: "").reformatDate("yyyyMMddHHmm", fromat)
            //获取命理拆表
            val response = run {
                var name = user.username ?: ""
                val gender = user.gender ?: 0
                val params = HttpParams().apply {
                    put("name", name)
                    put("birthday", birthday)
                    put("gender", gender)
                    put("processTime", calenadarDate)
                    // This place is fixed and does not come from the user record.
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 0)
                    put("mmc_lang", SuperNetManager.getLangTag())
                }
                val headers = SuperNetManager.buildHeaders()
                // The signed headers use the same path string that genUrl turns into the request
                // URL.
                headers.put(PayHeaderBuilder.buildHeaders(PayHeaderBuilder.getAppKey(), "get", "/algorithm/v1/newyunshi"))
                val url = PayHeaderBuilder.genUrl("/algorithm/v1/newyunshi")
                withContext(Dispatchers.IO) {
                    val request = HttpClient.get<String>(url)
                    // execute() blocks inside the callback, so the continuation resumes before the
                    // block returns. Any throw becomes a Response with null data, so the caller
                    // never sees an exception from here.
                    suspendCancellableCoroutine<Response<String>> { continuation ->
                        val type = object : TypeToken<String>() {}.type
                        request.params(params)
                        request.headers(headers)
                        // A TypeToken of String always prints this class name, so this request
                        // takes the raw-body branch.
                        if (type.toString() != "class java.lang.String") {
                            request.converter(JsonConverter<String>(type))
                        } else {
                            // Plain string responses bypass JSON parsing and return the raw body
                            request.converter(object : JsonConverter<String>(type) {
                                override fun convertResponse(response: okhttp3.Response?): String {
                                    return response!!.body()?.string() as String
                                }
                            })
                        }
                        try {
                            val result = request.adapt().execute()
                            continuation.resume(Response(result.body(), result.exception))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            continuation.resume(Response<String>(null, e))
                        }
                    }
                }
            }

            //获取每日档期
            val jingSuanResponse = run {
                var name = user.username ?: ""
                val birthday = user.birthday ?: ""
                val gender = user.gender
                val params = HttpParams().apply {
                    put("name", name)
                    put("birthday", birthday)
                    // 0 maps to "female"; any other value, including null, maps to "male", while
                    // the first request sends null gender as 0.
                    put("gender", if (gender == 0) "female" else "male")
                    put("time", processTime)
                    put("mmc_lang", SuperNetManager.getLangTag())
                }
                val headers = SuperNetManager.buildHeaders()
                headers.put(PayHeaderBuilder.buildHeaders(YunshiApi.appKey(), "get", "/api/app/yunshi/meiRi"))
                val url = YunshiApi.baseUrl() + "/api/app/yunshi/meiRi"
                withContext(Dispatchers.IO) {
                    val request = HttpClient.get<JingSuanDayBean>(url)
                    suspendCancellableCoroutine<Response<JingSuanDayBean>> { continuation ->
                        val type = object : TypeToken<JingSuanDayBean>() {}.type
                        request.params(params)
                        request.headers(headers)
                        // Replies are cached for two hours under the URL and the params sent (the
                        // day for the time), so a cached entry is returned only for the same request.
                        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        // For example, calls at 09:00 and 10:30 on the same day build the same
                        // key, because "time" is dropped and only the date is appended. The 10:30
                        // call then gets the cached reply.
                        request.cacheKey(url + params.urlParamsMap.filterKeys { it != "time" } + calendar.formatCalendarDate("yyyyMMdd"))
                        request.cacheTime(TimeUnit.HOURS.toMillis(2))
                        // The bean type never matches the String class name, so replies are parsed
                        // by JsonConverter.
                        if (type.toString() != "class java.lang.String") {
                            request.converter(JsonConverter<JingSuanDayBean>(type))
                        } else {
                            request.converter(object : JsonConverter<JingSuanDayBean>(type) {
                                override fun convertResponse(response: okhttp3.Response?): JingSuanDayBean {
                                    return response!!.body()?.string() as JingSuanDayBean
                                }
                            })
                        }
                        try {
                            val result = request.adapt().execute()
                            continuation.resume(Response(result.body(), result.exception))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            continuation.resume(Response<JingSuanDayBean>(null, e))
                        }
                    }
                }
            }

            // Only the first reply decides failure; if the schedule request fails, its row is just
            // left out.
            if (response.data == null) {
                status.value = 1
                readFinish(false)
                return@doUILaunch
            }
            try {
                var jsonObj = JSONObject(response.data)
                // A missing "data" field, a failed decryption or a bad Gson parse all end in the
                // catch below.
                var strData = StringExt.decryptAes(jsonObj.getString("data"))
                val data = GsonUtils.fromJson<FortunePluginBean>(strData, FortunePluginBean::class.java)
                var tempList = ArrayList<Any>()
                tempList.add(data)
                tempList.add(data)
                tempList.add(data)
                jingSuanResponse.data?.today?.let {
                    tempList.add(it)
                }
                tempList.add("")
                list.value = tempList
                status.value = 2
                readFinish(true)
            } catch (e: Exception) {
                e.printStackTrace()
                status.value = -1
                // readFinish gets true even here; status -1 marks the failure, and only a missing
                // first reply passes false.
                readFinish(true)
            }
        }
    }

}
