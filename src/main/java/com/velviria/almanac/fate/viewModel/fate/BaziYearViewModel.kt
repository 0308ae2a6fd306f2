/*
 * Builds the list content for the yearly fortune screen of the current record. generateYearList
 * yields one Calendar per year, starting in 2020 and ending at a cutoff derived from a
 * remote-config year. requestYearYunShi fetches one year's data on the IO side and decodes it into
 * LiuNianData. It then publishes ordered holder items through mContentList and reports
 * loadingSuccess or loadingError.
 */
package com.velviria.almanac.fate.viewModel.fate

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.liuNian.LiuNianSyntheticalHolder
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import app.http.fetchString
import http.HttpRequestHub
import app.vip.RecordManager
import http.ErrorParser
import java.util.ArrayList
import java.util.Calendar

class BaziYearViewModel : BaseBaziViewModel() {

    /** 内容 */
    var mContentList: MutableLiveData<List<Any>> = MutableLiveData(ArrayList<Any>())

    /**
     * 获取有效的日期范围
     */
    fun generateYearList(record: RecordModel?): List<Calendar> {
        val yearList = ArrayList<Calendar>()
        val firstOpen = AlmanacRemoteConfig.getBaziUnlockDate()
        val endYearMonth = Calendar.getInstance()
        endYearMonth.set(Calendar.YEAR, firstOpen + 5)
        endYearMonth.set(Calendar.MONTH, 4)
        endYearMonth.set(Calendar.DAY_OF_MONTH, 31)

        val startYearMonth = Calendar.getInstance()
        // The start keeps the current month, on day 4 at hour 23. With an unlock year of 2023 the
        // cutoff is May 1 2028, so the list covers 2020 to 2027, and also 2028 when the current
        // month is January to April.
        startYearMonth.set(Calendar.YEAR, 2020)
        startYearMonth.set(Calendar.DAY_OF_MONTH, 4)
        endYearMonth.set(Calendar.DAY_OF_MONTH, 1)

        startYearMonth.set(Calendar.HOUR_OF_DAY, 23)
        val tempTime = Calendar.getInstance()
        tempTime.timeInMillis = startYearMonth.timeInMillis
        while (tempTime.before(endYearMonth)) {
            // Each entry is a fresh copy, so later changes to tempTime do not alter Calendars
            // already in the list.
            val cal = Calendar.getInstance()
            cal.timeInMillis = tempTime.timeInMillis
            yearList.add(cal)
            tempTime.add(Calendar.YEAR, 1)
        }
        return yearList
    }

    /**
     * 查询具体某年流年运势
     */
    fun requestYearYunShi(date: Calendar, hasMore: Boolean) {
        val targetYear = date.get(Calendar.YEAR)
        doUILaunch {
            doIOResult {

                val record = RecordManager.currentRecord.value
                val headers = PayHeaderBuilder.build(ApiClient.getToken(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/liunianyunshi")
                headers.put(PrayApi.buildHeaders())
                val params = HttpParams().apply {
                    put("name", record?.name)
                    // The stored birthday is reformatted with its seconds dropped, for example
                    // 19900101083000 becomes 199001010830.
                    put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm"))
                    put("gender", record?.gender)
                    put("year", targetYear)
                    put("mmc_lang", PrayApi.getLangTag())
                }
                val listStr = HttpRequestHub.get<String>(ApiClient.getBaseUrl(ApiClient.getToken()) + "/algorithm/v2/bzdjp/liunianyunshi")
                        .fetchString(params, headers, 2)

                // The response must be a JSON object whose data field is a string;
                // StringExt.decodeData converts it before Gson maps it.
                val jsonObject = JsonParser().parse(listStr).asJsonObject
                GsonUtils.fromJson<LiuNianData>(StringExt.decodeData(jsonObject.get("data").asString), object : TypeToken<LiuNianData>() {}.type)

            }.onCheckSuccess {
                it.apply {

                    val contentList = ArrayList<Any>()
                    // The summary item comes first and pairs the result with the requested date.
                    contentList.add(LiuNianSyntheticalHolder.SyntheticalData(it, date))

                    // The same LiuNianData instance fills four consecutive slots, so the count and
                    // order here decide what the list shows.
                    contentList.add(it)
                    contentList.add(it)
                    contentList.add(it)
                    contentList.add(it)

                    // A further slot is added only with bazi access and a non-null
                    // liuNianJiaJuBuJu.
                    if (RecordManager.hasBaziAccess() && liuNianJiaJuBuJu != null) {
                        contentList.add(it)
                    }
                    if (hasMore) {
                        val moreYunShiData = FateBinderMore.MoreYunShiData(getMoreItem(Utils.getApp()))
                        contentList.add(moreYunShiData)
                    }
                    mContentList.setValue(contentList)
                    loadingSuccess()
                }

            }?.onCheckError { e ->
                mContentList.setValue(ArrayList<Any>())
                val err = ErrorParser.parse(e)
                // Error code 1004 ends loading as a success with an empty list rather than showing
                // the error state.
                if (err.code == 1004) {
                    loadingSuccess()
                } else {
                    loadingError()
                }
            }
        }
    }

}
