/*
 * Loads the BaZi career (shiye) result for the current record and exposes it as LiveData.
 * requestBusiness sends a signed GET with the record's name, birthday, gender and language tag. It
 * runs the reply's "data" string through StringExt.decrypt and parses it into BusinessData. It
 * then builds contentList according to RecordManager.hasBaziAccess and sets status.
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
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.util.res.GsonUtils
import app.http.RequestCoroutines
import http.HttpRequestHub.get
import oms.mmc.fast.vm.BaseViewModel
import app.vip.RecordManager

class FateBusinessViewModel : BaseViewModel() {
    /**
     * The first item is always the current record. It is followed by one lock item, or by eight
     * copies of the data when the user has access.
     */
    var contentList: MutableLiveData<List<Any>> = MutableLiveData(ArrayList())

    //1：请求接口失败，2：请求接口成功
    var status = MutableLiveData(0)

    /**
     * readListener is called only on success. The failure branch only sets status.
     */
    fun requestBusiness(readListener: () -> Unit = {}) {
        doUILaunch {
            val businessResult = safeRequest {
                val currentRecord = RecordManager.instance.currentRecord.value
                // The signed path must stay identical to the path in the request URL below.
                val headParams = PayHeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/bazishiye")
                headParams.put(PrayApi.buildHeaders())

                val params = HttpParams().apply {
                    put("name", currentRecord?.name)
                    // The 14-digit stored birthday is reformatted to 12 digits, for example
                    // "19900101083000" becomes "199001010830".
                    put("birthday", currentRecord?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm"))
                    put("gender", currentRecord?.gender)
                    put("mmc_lang", PrayApi.getLangTag())
                }
                val request = get<String>("${ApiClient.getBaseUrl(ApiClient.getApiHost())}/algorithm/v2/bzdjp/bazishiye")
                val result = RequestCoroutines.fetchString(request, params, headParams, 2)
                // If the "data" field is missing or is not a string, this throws inside
                // safeRequest.
                val dataJson = JsonParser().parse(result).asJsonObject["data"].asString
                GsonUtils.fromJson<BusinessData>(StringExt.decrypt(dataJson), object : TypeToken<BusinessData>() {}.type)
            }

            businessResult.onCheckSuccess {
                val result = ArrayList<Any>()
                // This throws if no current record is set.
                result.add(RecordManager.instance.currentRecord.value!!)
                // There is no check for empty content here. Any parsed BusinessData counts as
                // success and sets status to 2.
                if (!RecordManager.instance.hasBaziAccess()) {
                    //没有八字权益，添加锁对象
                    result.add(FateBusinessLockBean(it))
                } else {
                    // 0..7 is inclusive, so this adds eight entries of the same object, one per
                    // list position.
                    for (index in 0..7) {
                        result.add(it)
                    }
                }
                status.value = 2
                // The listener fires before contentList is updated, so observers of contentList
                // see the new list only after this callback has run.
                readListener()
                contentList.value = result
            }?.onCheckError {
                //加载失败
                status.value = 1
            }
        }
    }

}
