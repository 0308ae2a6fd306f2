/*
 * Fetches the yearly fortune for the current record and turns it into page entries plus a load
 * status. requestLiuNian signs a GET to the algorithm endpoint and sends the record's name,
 * birthday, gender, year and language. It decrypts the response's data field into LiuNianData. On
 * success it publishes the built list with status 2; on failure it publishes an empty list with
 * status 1.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.awaitResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.util.res.GsonUtils
import app.http.fetchString
import http.HttpRequestHub
import oms.mmc.fast.vm.BaseViewModel
import app.vip.RecordManager

/**
 * <pre>
 * desc   : 流年运势
 * </pre>
 */
class FateLiuNianViewModel : BaseViewModel() {
    var mContentList = MutableLiveData<MutableList<Any>>(mutableListOf())
    /**
     * Load state: 0 before any result, 2 after success and 1 after failure.
     */
    var status: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * @param isMainTab 流年页面是否在主页面
     */
    fun requestLiuNian(isMainTab: Boolean = false, year: Int = 2025) {
        doUILaunch {
            awaitResult {
                val file = RecordManager.currentRecord.value

                // The signature covers the host, method and path, which repeat those of the url
                // built below.
                val headers = PayHeaderBuilder.buildSignHeaders(
                    ApiClient.getFxzHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/liunianyunshi"
                )
                headers.put(PrayApi.buildHeaders())
                val params = HttpParams()
                params.put("name", file?.name)
                // The stored birthday uses yyyyMMddHHmmss and is cut to minutes, so 20000102030405
                // is sent as 200001020304; a missing record leaves it null.
                val birthTime =
                    file?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")

                params.put("birthday", birthTime)
                params.put("gender", file?.gender)
                params.put("year", year)
                params.put("mmc_lang", PrayApi.getLangTag())

                val url = "${ApiClient.buildBaseUrl(ApiClient.getFxzHost())}/algorithm/v2/bzdjp/liunianyunshi"
                val resultJson = HttpRequestHub.get<String>(url).fetchString(params, headers)

                val data = JsonParser().parse(resultJson).asJsonObject

                // data 字段为加密内容，先解密再解析
                val fromJson = GsonUtils.fromJson<LiuNianData>(
                    StringExt.decrypt(data["data"].asString),
                    object : TypeToken<LiuNianData>() {}.type
                )
                fromJson
            }.onCheckSuccess {
                val mutableListOf = mutableListOf<Any>()

                // Outside the main tab, the record itself heads the list.
                if (!isMainTab) {
                    mutableListOf.add(RecordManager.currentRecord.value!!)
                }
                // The same LiuNianData is added five times, and a sixth copy follows only with
                // bazi access and a non-null liuNianJiaJuBuJu. Off the main tab with both present,
                // that gives 1 + 5 + 1 = 7 entries; on the main tab without them, it gives 5.
                mutableListOf.add(it)
                mutableListOf.add(it)
                mutableListOf.add(it)
                mutableListOf.add(it)
                mutableListOf.add(it)
                if(RecordManager.hasBaziAccess()&&it.liuNianJiaJuBuJu != null) {
                    mutableListOf.add(it)
                }

                // Status is updated before the list is posted.
                status.value = 2

                mContentList.value = mutableListOf

            }
                ?.onCheckError {
                    status.value = 1
                    mContentList.value = mutableListOf()
                }
        }
    }
}
