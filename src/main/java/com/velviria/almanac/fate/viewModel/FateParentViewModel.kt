/*
 * Fetches the parents-and-children reading for the current record and publishes it with a load
 * status. readData signs a GET for the fumuzinv path and merges in the shared headers. It sends
 * the record's fields as params and reads the body as text. That body's "data" member is decoded
 * and parsed as ParentData.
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
import com.velviria.almanac.base.util.PrayApi as SuperNetManager
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.requestResult
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.util.res.GsonUtils
import http.HttpRequestHub
import app.http.RequestCoroutines
import oms.mmc.fast.vm.BaseViewModel
import app.vip.RecordManager

class FateParentViewModel : BaseViewModel() {

    var contentList = MutableLiveData<List<Any>>(arrayListOf())

    // 0 before loading, 1 after a failed request, 2 after a successful one
    var status: MutableLiveData<Int> = MutableLiveData(0)

    fun readData(readListener: () -> Unit = {}) {
        this.doUILaunch {
            val result = requestResult {
                // rec may be null. The params then carry a null name and birthday, clear_hour 1
                // and gender 0.
                val rec = RecordManager.currentRecord.value

                val headers = PayHeaderBuilder.signHeaders(ApiClient.appKey(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/fumuzinv").apply {
                    put(SuperNetManager.buildHeaders())
                }

                val params = HttpParams().apply {
                    put("username", rec?.name)
                    put("clear_hour", if (rec?.isDefaultHour == true) 0 else 1)
                    put(
                        "birthday",
                        rec?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                    )
                    put("gender", if (rec?.isMale == true) 1 else 0)
                    put("mmc_lang", SuperNetManager.getLangTag())
                    // Relative names are sent only when non-blank. With no extended data, none of
                    // the three keys is added.
                    RecordManager.extractExtend(rec)?.run {
                        if (!father.isNullOrBlank()) put("father", father)
                        if (!mother.isNullOrBlank()) put("mother", mother)
                        if (!child.isNullOrBlank()) put("child", child)
                    }
                }

                val url = ApiClient.hostFor(ApiClient.appKey()) + "/algorithm/v2/bzdjp/fumuzinv"

                val bodyText = RequestCoroutines.fetchString(
                    HttpRequestHub.get<String>(url),
                    params,
                    headers,
                    2
                )

                // The response is an envelope whose data member is an encoded string, not an
                // object. asString reads it, and it is decoded before the second JSON parse.
                val jsonObject = JsonParser().parse(bodyText).asJsonObject.get("data")

                GsonUtils.fromJson<ParentData>(StringExt.toStringDecode(jsonObject.asString), object : TypeToken<ParentData>() {}.type)
            }
            result.onCheckSuccess<ParentData> { data ->
                val datas = mutableListOf<Any>()
                datas.add(RecordManager.currentRecord.value!!)
                if (!RecordManager.hasBaziAccess()) {
                    datas.add(FateParentLockBean(data))
                } else {
                    datas.add(data)
                    datas.add(data)
                    datas.add(data)
                    datas.add(data)
                }
                status.value = 2
                contentList.value = datas
            }?.onCheckError {
                // A failed request leaves contentList as it was.
                status.value = 1
            }
        }
    }

}
