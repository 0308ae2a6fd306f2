/*
 * Fetches two birth-chart results for one RecordModel and publishes them through LiveData. Each
 * loader runs a GET in the IO block, sending the same query fields to its own path with headers
 * built for that path. The response's "data" string is decoded and then mapped by Gson onto a
 * bean. loadData drives the loading state and reports errors, while loadReport clears its previous
 * value and leaves it null on failure. The two loaders share no state, so they can be called in
 * any order.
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
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.BzReportData
import com.velviria.almanac.fate.bean.YunShiPaiPanData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import app.http.RequestCoroutines
import http.HttpRequestHub
import java.util.Calendar

class MingGongExplainVm : LoadingViewModel() {
    /**
     * Holds the chart from loadData and is set only on success.
     */
    val bzppData = MutableLiveData<YunShiPaiPanData>()
    val reportData = MutableLiveData<BzReportData>()
    /**
     * Shows loading first, and on failure hands the error to pullErrorConsumer.
     */
    fun loadData(record: RecordModel) {
        doUILaunch {
            loading()
            doIOResult {
                val year = Calendar.getInstance().get(Calendar.YEAR)
                // Cuts the stored timestamp down to the hour, so 19900512083000 becomes
                // 1990051208; a null or unparsable birthday gives null.
                val birthday = record.birthday?.run {
                    parseDate(this, "yyyyMMddHHmmss")?.formatDateText("yyyyMMddHH")
                }
                val name = record.name
                val gender = record.gender
                val yearText = year.toString()
                // Signs only the path string, so it must stay the same as the path in the request
                // URL below.
                val headers = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v1/bazi/paipan"
                )
                val params = HttpParams()
                params.put("name", name)
                params.put("birthday", birthday)
                params.put("gender", gender)
                // Sends the current year as text.
                params.put("year", yearText)
                params.put("type", "All")
                val commonParams = ApiClient.addCommonParams(params)
                val request: GetRequest<String> =
                    HttpRequestHub.get(ApiClient.resolveHost(ApiClient.getApiDomain()) + "/algorithm/v1/bazi/paipan")
                // The trailing 1 is passed unchanged to RequestCoroutines.execute.
                val response = RequestCoroutines.execute(request, commonParams, headers, 1)
                // 接口返回的 data 字段需先解码再解析
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<YunShiPaiPanData>(
                    StringExt.decodeData(data.asString),
                    object : TypeToken<YunShiPaiPanData>() {}.type
                )
            }.onCheckSuccess {
                // Posts the chart before loadingSuccess so observers have data when loading ends.
                bzppData.value = it
                loadingSuccess()
            }?.onCheckError(pullErrorConsumer())
        }
    }


    //八字报告
    fun loadReport(record: RecordModel) {
        doUILaunch {
            // Clears the old report so observers don't keep showing it while the new request runs.
            reportData.value = null
            doIOResult {
                val birthday = record.birthday?.run {
                    // Keeps the minutes here, so 19900512083000 becomes 199005120830.
                    parseDate(this, "yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                }
                val name = record.name
                val gender = record.gender
                val year = Calendar.getInstance().get(Calendar.YEAR)
                val headers = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazi/index"
                )
                val params = HttpParams()
                params.put("name", name)
                params.put("birthday", birthday)
                params.put("gender", gender)
                // Here the year goes in as an Int rather than text.
                params.put("year", year)
                params.put("type", "All")
                val commonParams = ApiClient.addCommonParams(params)
                val request: GetRequest<String> =
                    HttpRequestHub.get(ApiClient.resolveHost(ApiClient.getApiDomain()) + "/algorithm/v2/bzdjp/bazi/index")
                val response = RequestCoroutines.execute(request, commonParams, headers, 1)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<BzReportData>(
                    StringExt.decodeData(data.asString),
                    object : TypeToken<BzReportData>() {}.type
                )
            }.onCheckSuccess {
                // Doesn't touch the loading state, and on error reportData stays null.
                reportData.value = it
            }?.onCheckError {
            }
        }
    }
}
