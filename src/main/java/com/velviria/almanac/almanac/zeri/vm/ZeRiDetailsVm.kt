/*
 * Backs a date-selection details screen by turning a chosen ResultData.Item into LiveData that the
 * view reads: hexagram advice, up to four other lucky days, and ad blocks. Call init first,
 * because isMarry and onMoreLuckDayClick read the zeriType it stores. loadGuaXiang and
 * loadOtherLuckDay each start a UI coroutine and do their blocking HTTP or almanac work inside
 * doIOResult. They post the result to their LiveData on success and ignore errors. loadPageData
 * splits one ad response by flag across three LiveData.
 */
package com.velviria.almanac.almanac.zeri.vm

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.bean.GuaXiangData
import com.velviria.almanac.almanac.bean.Guaxiang
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriResult
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.setEndOfDay
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import calendar.CalendarUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import calendar.CalendarLogger
import http.HttpRequestHub
import oms.mmc.repository.dto.model.AdBlockModel

class ZeRiDetailsVm : LoadingViewModel() {

    /**
     * Set only by init, so it stays null until then; while null, isMarry returns false and
     * onMoreLuckDayClick returns early.
     */
    private var zeriType: ZeriType? = null

    val otherLuckDayData = MutableLiveData<List<AlmanacData>>()
    val guaxiangData = MutableLiveData<Guaxiang>()
    /**
     * floatingData and buttonData each keep the last ad block whose flag matched, while
     * pageListData gets every other block in response order.
     */
    val floatingData = MutableLiveData<AdBlockModel>()
    val buttonData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()

    // 择日类型 -> 卦象接口使用的类型
    val map = HashMap<String, String>()

    /**
     * Keys are selection type names and several keys share one value; for example, both 理发 and
     * 美甲浴足 send 理发美甲. loadGuaXiang sends names that are not in the map unchanged.
     */
    init {
        // 理/发
        map["理发"] = "理发美甲"
        map["美甲浴足"] = "理发美甲"

        // 买/卖 房
        map["买房"] = "租房购房"

        // 探亲/访友
        map["探亲访友"] = "探亲访友"

        // 扫/舍 房屋
        map["打扫卫生"] = "清洁扫除"
        map["清扫房屋"] = "清洁扫除"

        map["旅游出行"] = "旅游出行"

        // 签合同
        map["签订合同"] = "签订合同"

        // 进/出字号
        map["交易"] = "生意交易"

        // 纳财
        map["纳财"] = "购买彩票"
    }

    /**
     * 婚嫁类过滤
     */
    private fun marryResultFilter(
        data: List<ResultData.Item>?,
        calendar: Calendar,
        cMale: Calendar,
        cFemale: Calendar
    ): List<AlmanacData> {
        // Builds a HuangLi entry for each returned date and drops the date equal to calendar. It
        // also drops any day whose animal index plus six, modulo 12, equals the birth-year animal
        // index of the male or female; animal 9 gives (9+6)%12 = 3. Input order is kept, and null
        // data yields an empty list.
        val list = mutableListOf<AlmanacData>()
        data?.forEach {
            val dayC = Calendar.getInstance()
            dayC[Calendar.YEAR] = it.year.toInt()
            // The item's month is 1-based, hence the minus one for Calendar.MONTH.
            dayC[Calendar.MONTH] = it.month.toInt() - 1
            dayC[Calendar.DAY_OF_MONTH] = it.day.toInt()
            dayC.setEndOfDay()

            val almanacData = AlmanacCalculator.getHuangLi(Utils.getApplication(), dayC)

            if (!CalendarUtils.isSameDay(calendar, dayC)) {

                // 忌冲男
                if (cMale.timeInMillis != 0L) {
                    if ((almanacData.animal + 6) % 12 == Lunar.getAnimalIndex(cMale[Calendar.YEAR])) {
                        return@forEach
                    }
                }
                // 忌冲女
                if (cFemale.timeInMillis != 0L) {
                    if ((almanacData.animal + 6) % 12 == Lunar.getAnimalIndex(cFemale[Calendar.YEAR])) {
                        return@forEach
                    }
                }

                list.add(almanacData)
            }
        }
        return list
    }

    /**
     * 判断是否为婚嫁类
     * @return true 是婚嫁类，false不是
     */
    fun isMarry(): Boolean {
        // Either id counts, and a null zeriType gives false.
        return zeriType?.id == 13 || zeriType?.id == 28
    }

    fun init(item: ResultData.Item) {
        zeriType = item.zeriType
    }

    /**
     * 加载卦象数据
     */
    fun loadGuaXiang(item: ResultData.Item) {
        // Uses name when present, else shownName, as the key looked up in map.
        val type = item.zeriType.run { name ?: shownName }
        doUILaunch {
            val guaxiangResult = doIOResult {
                val lcType = map[type] ?: type
                // timeStamp is in milliseconds and the API takes seconds, so 86400000 becomes
                // 86400.
                val timeStamp = item.timeStamp / 1000
                val params = HttpParams()
                params.put("choice_type", lcType)
                params.put("date", timeStamp)
                val request =
                    HttpRequestHub.get<GuaXiangData>("${ApiClient.apiUrl}/api/v3/choice/advice.json?type=zeshi&level=1")
                // execute runs synchronously inside the block, so the continuation resumes before
                // suspendCancellableCoroutine returns. A null or failed response resumes with its
                // exception, or with UnknownError when there is none.
                suspendCancellableCoroutine<GuaXiangData> { continuation ->
                    val responseType = object : TypeToken<GuaXiangData>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<GuaXiangData>(responseType))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }

            // Only the guaxiang part of the body is posted, and an error leaves guaxiangData
            // unchanged.
            guaxiangResult.onCheckSuccess { guaxiangData.value = it.guaxiang }
                ?.onCheckError { }
        }
    }

    /**
     * 加载其他吉日
     */
    fun loadOtherLuckDay(item: ResultData.Item) {
        // The already chosen day, which both branches exclude from the suggestions.
        val cZeRi = Calendar.getInstance()
            .apply {
                timeInMillis = item.timeStamp
            }

        val context: Application = Utils.getApplication()

        val type = item.zeriType.run { name ?: shownName }
        // The fallback to 13 applies only to the choice_id parameter; the branch below compares
        // the real id, so a null id takes the scanning branch.
        val zeriTypeId = item.zeriType?.id ?: 13

        doUILaunch {
            val result = doIOResult {
                val list = ArrayList<AlmanacData>()
                if (item.zeriType?.id == 13) {
                    // 婚嫁类
                    val start = Calendar.getInstance()
                    // The search window runs from now to three months ahead.
                    val end = Calendar.getInstance()
                        .apply {
                            add(Calendar.MONTH, 3)
                        }
                    // A missing birth date becomes a Calendar at epoch 0. It is sent as 0, and
                    // marryResultFilter treats it as having no one to check.
                    val cFemale = item.femaleCalendar ?: Calendar.getInstance()
                        .apply {
                            timeInMillis = 0
                        }
                    val cMale = item.maleCalendar ?: Calendar.getInstance()
                        .apply {
                            timeInMillis = 0
                        }
                    val params = HttpParams()
                    params.put("choice", type)
                    params.put("choice_id", zeriTypeId)
                    params.put("start", start.timeInMillis / 1000)
                    params.put("end", end.timeInMillis / 1000)
                    params.put("male", cMale.timeInMillis / 1000)
                    params.put("female", cFemale.timeInMillis / 1000)
                    // Requests a single page of up to 1000 dates; no further pages are fetched.
                    params.put("page", 1)
                    params.put("limit", 1000)
                    val request = HttpRequestHub.get<ZeriResult>("${ApiClient.apiUrl}/api/v3/choice.json")

                    val zeriResult = suspendCancellableCoroutine<ZeriResult> { continuation ->
                        val responseType = object : TypeToken<ZeriResult>() {}.type
                        request.params(params)
                        request.converter(JsonConverter<ZeriResult>(responseType))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }

                    // Keeps at most the first four filtered days, in the order the server returned
                    // them.
                    for (almanacData in marryResultFilter(zeriResult.dates?.list, cZeRi, cMale, cFemale)) {
                        list.add(almanacData)
                        if (list.size >= 4) {
                            break
                        }
                    }
                } else {
                    // 其他
                    // 所有黄历数据进行过滤，挑选出来4个数据
                    val c = Calendar.getInstance()
                    val end = Calendar.getInstance()
                        .apply {
                            add(Calendar.MONTH, 3)
                        }
                    // Walks forward one day at a time, starting from today, for up to three months.
                    do {
                        if (CalendarUtils.isSameDay(c, cZeRi)) {
                            c.add(Calendar.DATE, 1)
                            // In a do-while, continue jumps to the loop condition, so the size and
                            // isActive checks still run after the chosen day is skipped.
                            continue
                        }
                        AlmanacCalculator.getHuangLi(context, c).apply {
                            // A day matches when the text of its yidata contains the type name as
                            // a substring.
                            val str = yidata.toString()
                            if (!TextUtils.isEmpty(str)) {
                                if (str.contains(type)) {
                                    list.add(this)
                                }
                            }
                        }
                        c.add(Calendar.DATE, 1)
                    } while (list.size < 4 && isActive && c.before(end))
                }
                list
            }
            // On success the list replaces otherLuckDayData; in the marriage branch it may hold
            // fewer than four entries.
            result.onCheckSuccess { otherLuckDayData.value = it }
                ?.onCheckError { }
        }
    }

    fun loadPageData() {
        // A null model returns without touching any LiveData; otherwise pageListData is always
        // set, even to an empty list.
        ApiClient.loadAd("346") { model ->
            model ?: return@loadAd
            val list = ArrayList<AdBlockModel>()
            model.data.forEach {
                when (it.flag) {
                    "zeri_result_details_button" -> {
                        buttonData.value = it
                    }

                    "zeri_result_details_floating" -> {
                        floatingData.value = it
                    }

                    else -> list.add(it)
                }
            }
            pageListData.value = list
        }
    }

    /**
     * 查看更多吉日 点击事件
     */
    fun onMoreLuckDayClick(view: View) {
        // Does nothing until init has stored a type.
        val type = zeriType ?: return
        CalendarLogger.openLuckDayList(view.context, type)
    }
}
