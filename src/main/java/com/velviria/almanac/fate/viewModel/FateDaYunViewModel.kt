/*
 * Fetches the ten-year luck cycle reading for the current record and publishes it as a list for
 * display. requestDaYun signs a GET to the shiniandayun path, sends the record's name, birthday,
 * gender and language, and reads the response's "data" field as a string. It decodes that string
 * and parses it into ShiNianDaYunData. On success contentList receives the record followed by
 * content items, and status becomes 2; an empty reading or an error sets status to 1, and
 * readListener runs in every case.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.awaitResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.bean.ShiNianDaYunData
import com.velviria.almanac.util.res.GsonUtils
import http.HttpRequestHub
import app.http.fetchString
import app.vip.RecordManager
import oms.mmc.fast.vm.BaseViewModel

/**
 * Description:八字大运
 */
class FateDaYunViewModel : BaseViewModel() {
    /**
     * List items in display order: the record first, then either one lock item or two content
     * items.
     */
    var contentList: MutableLiveData<List<Any>> = MutableLiveData(arrayListOf())
    /**
     * 0 until a request finishes, 2 once contentList is filled, 1 on error or an empty reading.
     */
    var status: MutableLiveData<Int> = MutableLiveData(0)

    fun requestDaYun(readListener: () -> Unit = {}) {
        doUILaunch {
            val await = awaitResult {
                val record: RecordModel? = RecordManager.currentRecord.value

                // The signed path must match the path appended to the URL below, or the headers
                // are built for a different request.
                val headers =
                    PayHeaderBuilder.build(
                        ApiClient.getBaseUrl(),
                        HttpMethod.GET.toString(),
                        "/algorithm/v2/bzdjp/shiniandayun"
                    )
                headers.put(PrayApi.buildHeaders())
                val params = HttpParams().apply {
                    put("name", record?.name)
                    // The birthday is read with pattern yyyyMMddHHmmss and resent as yyyyMMddHHmm,
                    // which drops the seconds. The safe calls make it null when there is no
                    // record.
                    put(
                        "birthday",
                        record?.birthday?.parseDate("yyyyMMddHHmmss")
                            ?.formatDateText("yyyyMMddHHmm")
                    )
                    put("gender", record?.gender)
                    put("mmc_lang", PrayApi.getLangTag())
                }

                val url =
                    ApiClient.buildUrl(ApiClient.getBaseUrl()) + "/algorithm/v2/bzdjp/shiniandayun"
                val requestString: GetRequest<String> = HttpRequestHub.get(url)
                val resultBody = requestString.fetchString(params, headers, 2)
                // The reading arrives as a string under "data" that must be decoded before Gson
                // can parse it.
                val data = JsonParser().parse(resultBody).asJsonObject.get("data")
                val decodeString = StringExt.decodeString(data.asString)
                val fromJson =
                    GsonUtils.fromJson<ShiNianDaYunData>(decodeString, object : TypeToken<ShiNianDaYunData>() {}.type)
                fromJson
            }
            await.onCheckSuccess { shiNianDaYunData: ShiNianDaYunData ->
                shiNianDaYunData.shiniandayun?.let {
                    val datas = arrayListOf<Any>()
                    // The `!!` assumes the record read during the request is still set on the main
                    // thread.
                    datas.add(RecordManager.currentRecord.value!!)
                    // Without access only a locked preview is shown
                    if (RecordManager.hasBaziAccess().not()) {
                        datas.add(FateDaYunLockBean(it))
                    } else {
                        datas.add(it)
                        datas.add(it)
                    }
                    // Status is set before the list, so status observers fire first.
                    status.value = 2
                    contentList.value = datas
                } ?: run {
                    // A response without shiniandayun leaves contentList unchanged.
                    status.value = 1
                }
                readListener()
            }?.onCheckError { e: Throwable ->
                status.value = 1
                readListener()
            }
        }
    }

}
