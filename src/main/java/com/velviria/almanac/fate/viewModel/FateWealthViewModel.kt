/*
 * Fetches the current record's wealth reading from the algorithm service and publishes it to the
 * UI through two LiveData fields. readData signs a GET request with the record's name, birthday,
 * gender and language. It then decodes the response's "data" string and parses it into WealthData.
 * On success it builds contentList and sets status to 2, and on error it sets status to 1.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.requestResult
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.util.res.GsonUtils
import oms.mmc.fast.vm.BaseViewModel
import app.http.RequestCoroutines
import app.vip.RecordManager
import http.HttpRequestHub

class FateWealthViewModel : BaseViewModel() {

    var status = MutableLiveData(0) // 加载状态：0 初始，1 失败，2 成功
    /**
     * The first entry is always the current record. It is followed by either one
     * FateWealthLockBean or seven references to the same WealthData.
     */
    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())

    fun readData(readListener: () -> Unit = {}) {
        doUILaunch {
            val result = requestResult<WealthData> {
                val record = RecordManager.instance.currentRecord.value
                // The signed path must match the request URL built below, or the headers will not
                // fit the call.
                var header = PayHeaderBuilder.createHeaders(ApiClient.getAlgorithmHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/bazicaiyun")
                header.put(PrayApi.buildHeaders())
                val httpParams = HttpParams()
                httpParams.put("name", record?.name)
                // The birthday is stored with seconds and sent without them, so 19900102030405
                // becomes 199001020304; any null link leaves the parameter null.
                httpParams.put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm"))
                httpParams.put("gender", record?.gender)
                httpParams.put("mmc_lang", PrayApi.getLangTag())
                val request = HttpRequestHub.get<String>("${ApiClient.getHostUrl(ApiClient.getAlgorithmHost())}/algorithm/v2/bzdjp/bazicaiyun")
                val response = RequestCoroutines.fetchString(request, httpParams, header, 2)

                // "data" holds an encoded string, so it goes through StringExt.decodeData before
                // Gson parses it.
                val json = JsonParser().parse(response).asJsonObject
                return@requestResult GsonUtils.fromJson(
                    StringExt.decodeData(json["data"].asString),
                    object : TypeToken<WealthData>() {}.type
                )
            }.onCheckSuccess {
                val list = mutableListOf<Any>()
                val rm = RecordManager.instance
                // The request tolerates a missing record, but this `!!` throws if none is current.
                list.add(rm.currentRecord.value!!)
                if (!rm.hasBaziAccess()) {
                    val bean = FateWealthLockBean(it)
                    list.add(bean)
                } else {
                    list.add(it)
                    list.add(it)
                    list.add(it)
                    list.add(it)
                    list.add(it)
                    list.add(it)
                    list.add(it)
                }
                // Status and the listener fire before contentList changes, so the listener still
                // sees the previous list.
                status.value = 2
                readListener()
                contentList.value = list
            }
            // Failure only sets status; contentList keeps its old value.
            result?.onCheckError {
                status.value = 1
            }
        }
    }

}
