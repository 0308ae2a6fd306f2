/*
 * Loads a fortune reading and a daily question answer for the current user and publishes them
 * through LiveData. The user from UserFileStore supplies name, birthday and gender for every
 * request. readContent first fetches the fortune chart without cache, then the question with
 * cache, and builds one list for socoreList while setting the birthday label and socoreStatus.
 * requestYinYuan repeats the question request with a chosen id and fills contentList and status.
 * The two private helpers run OkGo GET calls on whatever thread calls them and wrap either the
 * body or the thrown error in a Response, so failures reach callers as null data rather than as
 * exceptions.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.user_lib.entity.UserFile

import http.HttpRequestHub
import config.ApiConfig
import userinfo.UserFileStore
import converter.TypeConverter

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response

import org.json.JSONObject

class FateViewModel : BaseViewModel() {

    /**
     * Seeded from the store when the model is created and reloaded by changeDefaultUser;
     * readContent and requestYinYuan read the store directly rather than this value.
     */
    var user: MutableLiveData<UserFile?> = MutableLiveData(UserFileStore.currentUser())
    /**
     * Holds display text: an optional lunar prefix plus the formatted date. changeDefaultUser
     * writes it, and readContent writes it again after its question request returns.
     */
    var birthday: MutableLiveData<String?> = MutableLiveData("")
    /**
     * Filled only by requestYinYuan: the question bean when one came back, then a trailing empty
     * string.
     */
    var contentList: MutableLiveData<List<Any>> = MutableLiveData<List<Any>>(ArrayList())
    /**
     * requestYinYuan sets this to 2 once its list is posted, whether or not a question came back.
     */
    var status: MutableLiveData<Int> = MutableLiveData(0)

    //打分和八个大项的加载状态
    var socoreStatus: MutableLiveData<Int> = MutableLiveData(0)

    var i = 1

    var questionStr: MutableLiveData<String> = MutableLiveData<String>("")

    /**
     * Result of readContent: the fortune bean, then the question bean when it has a guaXiang, then
     * the list of eight entries.
     */
    var socoreList: MutableLiveData<List<Any>> = MutableLiveData<List<Any>>(ArrayList())

    // 切换为默认用户并刷新生日文案
    fun changeDefaultUser() {
        user.value = UserFileStore.currentUser()

        // Elvis binds tighter than ==, so a null is_solar counts as 0 and gets the lunar label;
        // any other value gives no prefix.
        val solar = if (user.value?.is_solar ?: 0 == 0) AlmanacApplication.instance.resources.getString(R.string.fateLunar) else ""
        // Only clear_hour equal to 1 shows the time, and null counts as 0. Example: birthday
        // 199003151430 with clear_hour 1 becomes 1990年03月15日 14:30; otherwise it becomes
        // 1990年03月15日 followed by the not-clear-time text.
        val clearTime = user.value?.clear_hour ?: 0 == 1
        if (clearTime) {
            birthday.value = solar + user.value?.birthday?.let { reformatDate(it, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm") }
        } else {
            birthday.value = solar + user.value?.birthday?.let { reformatDate(it, "yyyyMMddHHmm", "yyyy年MM月dd日") } + " " + AlmanacApplication.instance.resources.getString(R.string.fateNotClearTime)
        }
    }

    /**
     * readFinish receives true whenever the fortune body arrived, even if parsing it failed, and
     * false only when that body was null. activity is used only to read the texts of the eight
     * entries.
     */
    fun readContent(activity: Activity?, readFinish: (Boolean) -> Unit = {}) {
        doUILaunch {
            val user = UserFileStore.currentUser()
            // One Calendar instance supplies both the fortune processTime and the question time,
            // so both requests describe the same moment.
            val calendar = Calendar.getInstance()
            val processTime = formatCalendarDate(calendar, "yyyy-MM-dd HH:mm:ss")
            val cutProcessTime = formatCalendarDate(calendar, "yyyMMddHHmm")
            // The stored birthday uses yyyyMMddHHmm and the fortune API takes yyyy-MM-dd HH:mm:ss.
            // For example, 199003151430 becomes 1990-03-15 14:30:00.
            val calendarBirthday = reformatDate(user.birthday ?: "", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
            val name = user.username ?: ""
            val gender = user.gender ?: 0

            //命格的参数
            val params = HttpParams().apply {
                put("name", name)
                put("birthday", calendarBirthday)
                put("gender", gender)
                put("processTime", processTime)
                put("homePlace", "北京市-北京市-北京市")
                put("optionalList", 0)
                put("mmc_lang", PrayApi.getLangTag())
            }

            //请求命格信息
            val headers = PrayApi.buildHeaders()
            // The signature covers the GET method and the fortune path, and it is merged into the
            // common headers before the request is sent.
            val headerParams = PayHeaderBuilder.signHeaders(PayHeaderBuilder.getHost(), "get", "/algorithm/v1/newyunshi")
            headers.put(headerParams)

            val timestamp = PayHeaderBuilder.genUrl("/algorithm/v1/newyunshi")
            // Sent without cache, so every call goes to the network; the coroutine waits for this
            // request before the question request starts.
            var response = withContext(Dispatchers.IO) {
                requestFortuneData(timestamp, params, headers, false)
            }

            //打分和八个大项
            run {
                val headers = PrayApi.buildHeaders()
                headers.put(PayHeaderBuilder.signHeaders(ApiConfig.signKey(), "get", "/api/app/algorithm/show"))

                val birthday = user.birthday ?: ""
                val gender = user.gender ?: 0
                val name = user.username ?: ""
                val time = formatCalendarDate(calendar, "yyyyMMddHHmm")

                val params = HttpParams().apply {
                    put("birthday", birthday)
                    // Gender 0, which is also the default for null, is sent as female; any other
                    // value is sent as male.
                    put("gender", if (gender == 0) "female" else "male")
                    put("name", name)
                    put("time", time)
                    // readContent always asks with questionId 0, while requestYinYuan passes a
                    // chosen id, so the two calls get separate cache entries.
                    put("questionId", 0)
                    put("mmc_lang", PrayApi.getLangTag())
                }

                val timestamp = ApiConfig.baseUrl() + "/api/app/qu/meiRi"

                // Cached for two hours under a key that leaves out time, so repeat loads within
                // that window reuse the stored answer.
                val responseSore = withContext(Dispatchers.IO) {
                    requestTenQuestion(timestamp, params, headers, true)
                }

                // Rebuilds the same label as changeDefaultUser, using the user that was read at
                // the start of this call.
                val fateLunar = if (user.is_solar ?: 0 == 0) AlmanacApplication.instance.resources.getString(R.string.fateLunar)
                else ""
                val clearTime: Boolean = user.clear_hour == 1
                if (clearTime) {
                    this@FateViewModel.birthday.value = fateLunar
                            //日期格式 : yyyy年MM月dd日 HH:mm
                            .plus(user.birthday?.let { reformatDate(it, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm") })
                } else {
                    this@FateViewModel.birthday.value = fateLunar
                            //日期格式 : yyyy年MM月dd日
                            .plus(user.birthday?.let { reformatDate(it, "yyyyMMddHHmm", "yyyy年MM月dd日") })
                            .plus(" ${AlmanacApplication.instance.resources.getString(R.string.fateNotClearTime)}")
                }

                // The raw fortune body is JSON whose data field holds an encoded string; that
                // string is decoded and then parsed into FortunePluginBean. Any failure along the
                // way lands in the catch below.
                val str = response.data

                if (str != null) {
                    try {
                        val jsonObject = JSONObject(str)
                        val fortuneBean = GsonUtils.fromJson(StringExt.decode(jsonObject.getString("data")), FortunePluginBean::class.java)

                        val dataList = java.util.ArrayList<Any>()

                        //添加命盘
                        dataList.add(fortuneBean)

                        // The question is included only when its answer has a guaXiang; otherwise
                        // the list holds just the chart and the entries.
                        if (responseSore.data?.data?.answer?.guaXiang != null) {
                            val theQuestion: TenQuestionBean = responseSore.data
                            dataList.add(theQuestion)
                        }

                        val socoreList: ArrayList<FateEntryBean> =arrayListOf<FateEntryBean>()
                        // With a null activity the entry list stays empty but is still added, so
                        // the posted list always ends with it. Each entry pairs a title, a content
                        // text and a color with its index, 0 to 7.
                        activity?.run {
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle1), getString(R.string.fateMainContent1), R.color.fateMainItemColor1, 0))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle2), getString(R.string.fateMainContent2), R.color.fateMainItemColor2, 1))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle3), getString(R.string.fateMainContent3), R.color.fateMainItemColor3, 2))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle4), getString(R.string.fateMainContent4), R.color.fateMainItemColor4, 3))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle5), getString(R.string.fateMainContent5), R.color.fateMainItemColor5, 4))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle6), getString(R.string.fateMainContent6), R.color.fateMainItemColor6, 5))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle7), getString(R.string.fateMainContent7), R.color.fateMainItemColor7, 6))
                            socoreList.add(FateEntryBean(getString(R.string.fateMainTitle8), getString(R.string.fateMainContent8), R.color.fateMainItemColor8, 7))

                        }
                        //添加八个大项
                        dataList.add(socoreList)
                        //将打分信息和八项流年信息保存进去
                        this@FateViewModel.socoreList.value = dataList

                        //流年八项
                        socoreStatus.value = 2
                        readFinish(true)
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                        // A parse failure sets -1 but still reports true to readFinish, because
                        // the body did arrive.
                        socoreStatus.value = -1
                        readFinish(true)
                    }
                } else {
                    //数据为空
                    socoreStatus.value = 1
                    // A null fortune body sets status 1, and this is the only path that reports
                    // false.
                    readFinish(false)
                }
            }

        }
    }

    //缘分提问的网络请求
    fun requestYinYuan(questionId: Int) {
        doUILaunch {

                val user = UserFileStore.currentUser()
                val calendar = Calendar.getInstance()

                val birthday = user.birthday ?: ""
                val gender = user.gender ?: 0
                val name = user.username ?: ""
                val time = formatCalendarDate(calendar, "yyyyMMddHHmm")

                val params = HttpParams().apply {
                    put("birthday", birthday)
                    put("gender", if (gender == 0) "female" else "male")
                    put("name", name)
                    put("time", time)
                    put("questionId", questionId)
                    put("mmc_lang", PrayApi.getLangTag())
                }

                val headers = PrayApi.buildHeaders()
                val headerParams = PayHeaderBuilder.signHeaders(ApiConfig.signKey(), "get", "/api/app/algorithm/show")
                headers.put(headerParams)

                val timestamp = ApiConfig.baseUrl() + "/api/app/qu/meiRi"

                // Cached the same way as the question request in readContent; because the key
                // includes questionId, each question keeps its own two-hour entry.
                val responseSore = withContext(Dispatchers.IO) {
                    requestTenQuestion(timestamp, params, headers, true)
                }

                val dataList = java.util.ArrayList<Any>()

                // A failed or thrown request leaves data null, and the list then holds only the
                // empty string.
                val theQuestion: TenQuestionBean? = responseSore.data
                if (theQuestion != null) {
                    dataList.add(theQuestion)
                }

                dataList.add("")//随便穿个""
                this@FateViewModel.contentList.value = dataList

                // Status becomes 2 even when no question was returned, so observers tell success
                // apart by the list contents.
                status.value = 2


        }
    }


    // 字符串类型直接读取响应体
    private class FortuneStringConverter(type: Type) : TypeConverter<String>(type) {
        /**
         * Reads the whole body as text; an OkHttp response body can be read only once.
         */
        override fun convertBody(response: okhttp3.Response?): String {
            return response!!.body()?.string() as String
        }
    }

    private class TenQuestionConverter(type: Type) : TypeConverter<TenQuestionBean>(type) {
        override fun convertBody(response: okhttp3.Response?): TenQuestionBean {
            return response!!.body()?.string() as TenQuestionBean
        }
    }

    /**
     * Builds one GET request, optionally cached, and executes it synchronously, so callers switch
     * to Dispatchers.IO first. url is the full address, and readContent passes the one built by
     * genUrl.
     */
    private suspend fun requestFortuneData(
        url: String,
        params: HttpParams?,
        headers: HttpHeaders?,
        isCache: Boolean
    ): Response<String> {
        val request = HttpRequestHub.get<String>(url)

        val type: Type = object : TypeToken<String>() {}.type

        params?.run { request.params(this) }
        headers?.run { request.headers(this) }
        isCache.run {
            if (this) {
                // IF_NONE_CACHE_REQUEST returns a stored entry when one exists and goes to the
                // network only otherwise. The key is the URL with its parameters but the time, so
                // each question and user has its own entry. Entries live 2 hours (7,200,000 ms).
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                request.cacheKey(url + (params?.urlParamsMap?.filterKeys { it != "time" }?.toString() ?: ""))
                request.cacheTime(TimeUnit.HOURS.toMillis(2))
            }
        }

        // Class.toString gives the same text for a TypeToken<String> type and for
        // String::class.java, so this method always takes the FortuneStringConverter branch.
        if (type.toString() != String::class.java.toString()) {
            request.converter(TypeConverter<String>(type))
        } else {
            request.converter(FortuneStringConverter(type))
        }

        return try {
            // execute blocks until the call finishes. A thrown error becomes a Response with null
            // data, so no exception leaves this method.
            val result = request.adapt().execute()
            Response<String>(result.body(), result.exception)
        } catch (e: Throwable) {
            e.printStackTrace()
            Response<String>(null, e)
        }
    }

    /**
     * Follows the same flow as requestFortuneData, typed to TenQuestionBean.
     */
    private suspend fun requestTenQuestion(
        url: String,
        params: HttpParams?,
        headers: HttpHeaders?,
        isCache: Boolean
    ): Response<TenQuestionBean> {
        val request = HttpRequestHub.get<TenQuestionBean>(url)
        val type: Type = object : TypeToken<TenQuestionBean>() {}.type

        params?.run { request.params(this) }
        headers?.run { request.headers(this) }
        isCache.run {
            if (this) {
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // Leaving out time matters because its value changes every minute; if it stayed
                // in, the key would differ on each call and the cache would never be used. The key
                // ends up as the meiRi URL followed by the map text of birthday, gender, name,
                // questionId and mmc_lang.
                request.cacheKey(url + (params?.urlParamsMap?.filterKeys { it != "time" }?.toString() ?: ""))
                request.cacheTime(TimeUnit.HOURS.toMillis(2))
            }
        }

        // A TypeToken<TenQuestionBean> type never matches String, so the generic TypeConverter
        // built with that type is always the one chosen.
        if (type.toString() != String::class.java.toString()) {
            request.converter(TypeConverter<TenQuestionBean>(type))
        } else {
            request.converter(TenQuestionConverter(type))
        }

        return try {
            val result = request.adapt().execute()
            Response<TenQuestionBean>(result.body(), result.exception)
        } catch (e: Throwable) {
            e.printStackTrace()
            Response<TenQuestionBean>(null, e)
        }
    }
}
