/*
 * Fetches one day's horoscope for the sign of the current archive's birthday and publishes it
 * through selectData. loadData runs fetchYunShi on an IO coroutine and routes the result through
 * handleResult. Nothing is kept between calls, so each call issues a request, subject to the HTTP
 * cache settings.
 */
package com.velviria.almanac.feature.xingzuo.vm

import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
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

class XingZuoYunShiVm : LoadingViewModel() {

    val selectData = MutableLiveData<ConstellationDayYunShi>()

    fun loadData(targetCalendar: Calendar) {
        doUILaunch {
            val data = doIOResult {
                fetchYunShi(targetCalendar)
            }
            // Posts todayYunShi even when it is null, so observers can receive null; a null
            // it.data becomes a DataCheckException with code 1006, and errors are handled without
            // a toast.
            handleResult(data, dataConsumer {
                if (it.data != null) {
                    val data = it.data?.todayYunShi
                    selectData.value = data
                } else {
                    throw DataCheckException(it.msg ?: "", 1006)
                }
            }, errorConsumer(showToast = false))
        }
    }

    // Requests the day's horoscope for the sign of the current archive's birthday.
    private suspend fun fetchYunShi(calendar: Calendar): BaseBean<BaseBean<ConstellationData>> {
        // Throws when no archive is selected or its birthday string does not parse as
        // yyyyMMddHHmmss; the parsed instant feeds ConstellationUtil to pick the sign.
        val current = RecordManager.currentRecord.value!!
        val fullDate = current.birthday
        val date1 = fullDate.parseDate("yyyyMMddHHmmss")!!
        val time = Calendar.getInstance().also { it.timeInMillis = date1.time }
        val constellation = ConstellationUtil.getConstellation(time)
        val headers = PayHeaderBuilder.buildHeaders(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v1/xingzuoyunshi")

        val params = HttpParams()
        params.put("encryption", "no")
        params.put("constellation", constellation)
        // yunshiTime sends the requested day's full timestamp in yyyy-MM-dd HH:mm:ss form,
        // alongside the sign and an encryption flag.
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
        // The TypeToken keeps the nested generic type so JsonConverter can parse the
        // double-wrapped BaseBean.
        request.converter(JsonConverter<BaseBean<BaseBean<ConstellationData>>>(type))
        val response = request.adapt().execute()
        if (response?.isSuccessful() == true) {
            return response.body()
        } else {
            // A null response, or one without an exception, surfaces as UnknownError.
            throw response?.exception ?: UnknownError()
        }
    }

}
