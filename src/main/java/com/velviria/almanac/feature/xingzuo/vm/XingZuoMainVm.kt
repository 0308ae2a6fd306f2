/*
 * Loads per-day horoscope data for the sign derived from the current archive's birthday and
 * publishes it through selectData. setSelectCalendar records the chosen day and either serves a
 * cached result or calls loadData. loadData fetches on an IO coroutine and caches successful
 * results by Calendar. onArchivesChange wipes the cache and reloads the remembered day, and
 * postDataChange pushes a value only when it matches that day.
 */
package com.velviria.almanac.feature.xingzuo.vm

import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
import calendar.CalendarUtils
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.ConstellationUtil
import com.velviria.almanac.bean.constellation.ConstellationData
import com.velviria.almanac.bean.constellation.ConstellationDayYunShi
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import http.HttpRequestHub
import java.util.Calendar

class XingZuoMainVm : LoadingViewModel() {

    /**
     * Keys use Calendar equality, so a lookup hits only for an equal Calendar (same instant and
     * settings), not for another instance on the same day.
     */
    private val cacheData = hashMapOf<Calendar, ConstellationDayYunShi>()
    private var currentCalendar: Calendar = Calendar.getInstance()
    val selectData = MutableLiveData<ConstellationDayYunShi>()

    fun loadData(targetCalendar: Calendar) {
        doUILaunch {
            val data = doIOResult {
                fetchYunShi(targetCalendar)
            }
            // A null it.data becomes a DataCheckException with code 1006 for handleResult's error
            // path; a body with no todayYunShi changes nothing.
            handleResult(data, dataConsumer {
                if (it.data != null) {
                    val data = it.data?.todayYunShi
                    if (data != null) {
                        cacheData[targetCalendar] = data
                        postDataChange(targetCalendar, data)
                    }
                } else {
                    throw DataCheckException(it.msg ?: "", 1006)
                }
            }, errorConsumer(showToast = false))
        }
    }

    // Requests the day's horoscope for the sign of the current archive's birthday.
    private suspend fun fetchYunShi(calendar: Calendar): BaseBean<BaseBean<ConstellationData>> {
        // Both non-null assertions throw when no archive is selected or its birthday does not
        // parse as yyyyMMddHHmmss.
        val current = RecordManager.currentRecord.value!!
        val fullDate = current.birthday
        val date1 = fullDate.parseDate("yyyyMMddHHmmss")!!
        val time = Calendar.getInstance().also { it.timeInMillis = date1.time }
        val constellation = ConstellationUtil.getConstellation(time)
        // Headers are built for the same path that is appended to apiUrl below, so the two must
        // change together.
        val headers = PayHeaderBuilder.buildHeaders(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v1/xingzuoyunshi")
        val params = HttpParams()
        params.put("encryption", "no")
        params.put("constellation", constellation)
        params.put("yunshiTime", formatMillis(calendar.timeInMillis, "yyyy-MM-dd HH:mm:ss"))
        val apiUrl = "${ApiClient.buildUrl(ApiClient.getApiHost())}/algorithm/v1/xingzuoyunshi"
        val request = HttpRequestHub.get<BaseBean<BaseBean<ConstellationData>>>(apiUrl)
        val type = object : TypeToken<BaseBean<BaseBean<ConstellationData>>>() {}.type
        request.params(params)
        headers?.apply {
            request.headers(this)
        }
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        request.cacheTime(2)
        request.converter(JsonConverter<BaseBean<BaseBean<ConstellationData>>>(type))
        val response = request.adapt().execute()
        if (response?.isSuccessful() == true) {
            return response.body()
        } else {
            // Falls back to UnknownError when the response is null or carries no exception.
            throw response?.exception ?: UnknownError()
        }
    }

    fun onArchivesChange() {
        // Cached entries belong to the previous archive's sign, so they are dropped and observers
        // get null before the reload.
        cacheData.clear()
        selectData.value = null
        loadData(currentCalendar)
    }

    // Only applies the change when it belongs to the currently selected day.
    fun postDataChange(targetCalendar: Calendar, value: ConstellationDayYunShi?) {
        if (CalendarUtils.compareDay(currentCalendar, targetCalendar) == 0) {
            selectData.value = value
        }
    }

    fun setSelectCalendar(calendar: Calendar) {
        // Stored first so postDataChange and onArchivesChange refer to this day even while its
        // load is in flight.
        currentCalendar = calendar
        val data = cacheData[calendar]
        if (data != null) {
            selectData.value = data
        } else {
            loadData(calendar)
        }
    }

}
