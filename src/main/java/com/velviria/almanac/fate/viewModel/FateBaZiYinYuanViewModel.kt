/*
 * Fetches the marriage report of the current record from the algorithm host and turns it into the
 * rows of the report list. requestYinYuan sends the record's name, birthday, gender and language
 * tag with signed and app headers. It then decodes the reply's data string and parses it into
 * BaZiYinYuanData. On success it sets status to 2, runs readListener and publishes the rows in
 * contentList, in that order. On error it sets status to 1, runs readListener and leaves
 * contentList as it was.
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
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.util.res.GsonUtils
import oms.mmc.fast.vm.BaseViewModel
import app.http.RequestCoroutines
import app.vip.RecordManager
import http.HttpRequestHub

/**
 * 八字因缘：the marriage report of the current record
 */
class FateBaZiYinYuanViewModel : BaseViewModel() {

    var status = MutableLiveData(0) // 加载状态：0 初始，1 失败，2 成功
    /**
     * Starts empty and is replaced as a whole on each success, never changed in place; a failed
     * request keeps the previous rows.
     */
    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())

    fun requestYinYuan(readListener: () -> Unit = {}) {
        doUILaunch {
            val result = requestResult<BaZiYinYuanData> {
                // The record may be null; the safe calls below then put null into each record
                // parameter.
                val record = RecordManager.instance.currentRecord.value
                // The headers are built from the same host, method and path as the request URL
                // below, so changing one means changing the other.
                val header = PayHeaderBuilder.createHeaders(ApiClient.getAlgorithmHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/baziyinyuan")
                header.put(PrayApi.buildHeaders())
                val httpParams = HttpParams()
                httpParams.put("name", record?.name)
                // Drops the seconds from the stored birthday: 19900512083015 becomes 199005120830.
                // A null record, birthday or parse result sends null.
                httpParams.put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm"))
                httpParams.put("gender", record?.gender)
                httpParams.put("mmc_lang", PrayApi.getLangTag())
                val request = HttpRequestHub.get<String>("${ApiClient.getHostUrl(ApiClient.getAlgorithmHost())}/algorithm/v2/bzdjp/baziyinyuan")
                val response = RequestCoroutines.fetchString(request, httpParams, header, 2)
                // The reply is read as a JSON object whose data field is a string; that string is
                // decoded by StringExt.decodeData and the result is parsed as BaZiYinYuanData.
                val json = JsonParser().parse(response).asJsonObject
                return@requestResult GsonUtils.fromJson(
                    StringExt.decodeData(json["data"].asString),
                    object : TypeToken<BaZiYinYuanData>() {}.type
                )
            }.onCheckSuccess {
                // With access the list ends with 13 entries (the record plus 12 report copies);
                // without it, with 2.
                val list = mutableListOf<Any>()
                val rm = RecordManager.instance
                // Row 0 is the current record, read again here rather than captured before the
                // request.
                list.add(rm.currentRecord.value!!)
                // Without bazi access the record is followed by the lock row; with it, one copy of
                // the report per section holder (adapter positions 1 to 12).
                if (!rm.hasBaziAccess()) {
                    list.add(FateYinYuanLockBean(it))
                } else {
                    repeat(12) { _ -> list.add(it) }
                }
                status.value = 2
                readListener()
                contentList.value = list
            }
            // Failure path: readListener still runs so the caller can finish its own loading
            // state.
            result?.onCheckError {
                status.value = 1
                readListener()
            }
        }
    }
}
