/*
 * Loads the BaZi MingGe result for the current record and exposes it as LiveData. requestMingGe
 * builds signed headers and query parameters from RecordManager's current record and sends a GET.
 * It runs the reply's "data" string through StringExt.decrypt and parses it into MingGeData. It
 * then fills contentList and sets status.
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
import com.velviria.almanac.coroutine.other.safeRequest
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.util.res.GsonUtils
import app.http.RequestCoroutines
import http.HttpRequestHub.get
import oms.mmc.fast.vm.BaseViewModel
import app.vip.RecordManager

class FateBaZiMingGeViewModel : BaseViewModel() {
    /**
     * On success with content this holds four items: the current record, then the same MingGeData
     * three times. It holds an empty list when all three sections are null.
     */
    var contentList: MutableLiveData<List<Any>> = MutableLiveData(ArrayList())

    //1：请求接口失败，2：请求接口成功
    var status = MutableLiveData(0)

    /**
     * readListener receives true whenever a response was parsed, even when it was empty, and false
     * only when the request fails.
     */
    fun requestMingGe(readListener: (Boolean) -> Unit = {}) {
        doUILaunch {
            val mingGeResult = safeRequest {
                val currentRecord = RecordManager.instance.currentRecord.value
                // The path signed here must match the path in the URL below, or the signature will
                // not cover the request actually sent.
                val headParams = PayHeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/bazimingge")
                headParams.put(PrayApi.buildHeaders())

                val params = HttpParams().apply {
                    put("name", currentRecord?.name)
                    // This turns a stored birthday such as "19900101083000" into "199001010830",
                    // dropping the seconds.
                    put("birthday", currentRecord?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm"))
                    put("gender", currentRecord?.gender)
                    put("mmc_lang", PrayApi.getLangTag())
                }
                val request = get<String>("${ApiClient.getBaseUrl(ApiClient.getApiHost())}/algorithm/v2/bzdjp/bazimingge")
                val result = RequestCoroutines.fetchString(request, params, headParams, 2)
                // This throws if the reply has no "data" string, and safeRequest is expected to
                // report that as an error.
                val dataJson = JsonParser().parse(result).asJsonObject["data"].asString
                GsonUtils.fromJson<MingGeData>(StringExt.decrypt(dataJson), object : TypeToken<MingGeData>() {}.type)
            }

            mingGeResult.onCheckSuccess {
                val result = ArrayList<Any>()
                // This counts as empty only when all three sections are missing. Any single
                // non-null section takes the else branch.
                if (it.xianTianGeJu == null && it.mingPanJieDu == null && it.xianTianMingPan == null) {
                    //没数据
                    status.value = 1
                    readListener(true)
                } else {
                    // The non-null assertion throws if no current record is set when the response
                    // arrives.
                    result.add(RecordManager.instance.currentRecord.value!!)
                    // The same object is added once per section, so each list position can render
                    // a different part of it.
                    result.add(it)
                    result.add(it)
                    result.add(it)
                    readListener(true)
                    status.value = 2
                }
                contentList.value = result
            }?.onCheckError { //加载失败
                readListener(false)
                status.value = 1
            }
        }
    }

}
