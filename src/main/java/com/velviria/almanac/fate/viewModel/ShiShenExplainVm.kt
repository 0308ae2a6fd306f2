/*
 * Fetches two birth-chart results for a RecordModel from the algorithm API and publishes them
 * through LiveData. Each load builds signed GET headers for its path, sends the record's name,
 * birthday, gender and current year plus common params, then decodes the response's "data" string
 * into a bean inside doIOResult. loadData drives the loading state and hands errors to
 * pullErrorConsumer, while loadReport clears the old report and ignores failures.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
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
import app.http.RequestCoroutines.awaitString
import java.util.Calendar

class ShiShenExplainVm : LoadingViewModel() {
  val bzppData = MutableLiveData<YunShiPaiPanData>()
  val reportData = MutableLiveData<BzReportData>()
  fun loadData(record: RecordModel) {
    doUILaunch {
      loading()
      doIOResult {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The stored birthday is yyyyMMddHHmmss and is cut to hour precision, e.g. 19900512083000
        // becomes 1990051208; a null birthday leaves this null.
        val birthday = record.birthday?.let { parseDate(it, "yyyyMMddHHmmss") }?.formatDateText("yyyyMMddHH")
        val path = "/algorithm/v1/bazi/paipan"
        // The headers are built from the same path string that is later appended to the base URL,
        // so both must stay in step.
        val headers = PayHeaderBuilder.createHeaders(PayHeaderBuilder.getAppKey(), HttpMethod.GET.toString(), path)
        val params = HttpParams()
        params.put("name", record.name)
        params.put("birthday", birthday)
        params.put("gender", record.gender)
        params.put("year", year.toString())
        params.put("type", "All")
        val commonParams = ApiClient.addCommonParams(params)
        val request = OkGo.get<String>(ApiClient.getBaseUrl(ApiClient.defaultHost()) + path)
        awaitString(request, commonParams, headers, 1).let {
          // A response without a string "data" field throws here, inside doIOResult.
          val data = JsonParser().parse(it).asJsonObject.get("data")
          // the "data" field holds an encoded JSON payload
          val json = StringExt.decrypt(data.asString)
          GsonUtils.fromJson<YunShiPaiPanData>(json, object : TypeToken<YunShiPaiPanData>() {}.type)
        }
      }.onCheckSuccess {
        bzppData.value = it
        // loadingSuccess runs only after bzppData holds the new value.
        loadingSuccess()
      }?.onCheckError(pullErrorConsumer())
    }
  }

  fun loadReport(record: RecordModel) {
    doUILaunch {
      // Clearing first means observers see null until the new report arrives, and it stays null if
      // the request fails.
      reportData.value = null
      doIOResult {
        // The report path takes minute precision, e.g. 19900512083000 becomes 199005120830.
        val birthday = record.birthday?.let { parseDate(it, "yyyyMMddHHmmss") }?.formatDateText("yyyyMMddHHmm")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val path = "/algorithm/v2/bzdjp/bazi/index"
        val headers = PayHeaderBuilder.createHeaders(PayHeaderBuilder.getAppKey(), HttpMethod.GET.toString(), path)
        val params = HttpParams()
        params.put("name", record.name)
        params.put("birthday", birthday)
        params.put("gender", record.gender)
        // Unlike loadData, the year is passed as an Int, not a string.
        params.put("year", year)
        params.put("type", "All")
        val commonParams = ApiClient.addCommonParams(params)
        val request = OkGo.get<String>(ApiClient.getBaseUrl(ApiClient.defaultHost()) + path)
        awaitString(request, commonParams, headers, 1).let {
          val data = JsonParser().parse(it).asJsonObject.get("data")
          // the "data" field holds an encoded JSON payload
          val json = StringExt.decrypt(data.asString)
          GsonUtils.fromJson<BzReportData>(json, object : TypeToken<BzReportData>() {}.type)
        }
      }.onCheckSuccess {
        reportData.value = it
      }?.onCheckError { }
    }
  }
}
