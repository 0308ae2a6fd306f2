/*
 * Requests a fortune reading for one saved record and publishes it to baziData. The birth data is
 * formatted on the calling thread. The signed GET request is built and sent inside the IO block.
 * The response's "data" string is decoded with StringExt.decode and parsed as
 * BaseBean<YunShiData>. onData then posts the unwrapped YunShiData, and the error handler passed
 * to onCheckError is empty.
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
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onData
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import http.HttpRequestHub
import app.http.fetchString
import java.util.Calendar

class BaziWidgetViewModel : LoadingViewModel() {
    val baziData = MutableLiveData<YunShiData>()
    fun getBaZiYunShiData(model: RecordModel?) {
        // Gender is "1" only when isMale() returns true, so a null model or a female record both
        // send "0".
        val gender = if (model?.isMale() == true) "1" else "0"
        // Reformats the stored birthday, for example "19900215083000" becomes "1990-02-15
        // 08:30:00", and the result is null when the model or its birthday is null.
        val birthdayTime = model?.getBirthday()?.parseCalendar("yyyyMMddHHmmss")
        val birthday = birthdayTime?.time?.formatDateText("yyyy-MM-dd HH:mm:ss")
        doUILaunch {
            doIOResult {
                ApiClient.run {
                    val fullName = model?.getName()
                    val calendar: Calendar = Calendar.getInstance()
                    // The header is signed for GET and the same path that the URL below uses, so
                    // both must change together.
                    val header = PayHeaderBuilder.createHeaders(getContext(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi")
                    val param: HttpParams = HttpParams().apply {
                        put("name", fullName)
                        put("gender", gender)
                        put("birthday", birthday)
                        // The pattern puts a literal 23:59:59 after today's date, so the time part
                        // is always end of day.
                        put("processTime", calendar.time.formatDateText("yyyy-MM-dd 23:59:59"))
                        // The same fixed home place is sent for every record.
                        put("homePlace", "北京市-北京市-北京市")
                        put("optionalList", 0)
                    }
                    val params = buildParams(param)
                    val url = getBaseUrl(getContext()) + "/algorithm/v1/newyunshi"

                    val request: GetRequest<String> = HttpRequestHub.get(url)
                    val result = request.fetchString(params, header, 2)
                    // The response must be a JSON object that has a string "data" field, otherwise
                    // parsing throws inside the IO block.
                    val responseObject = JsonParser().parse(result).asJsonObject
                    val dataSign = responseObject.get("data")
                    // the "data" field holds an encoded JSON string
                    val m = StringExt.decode(dataSign.asString)
                    // The BaseBean is returned as the IO result, and onData unwraps its YunShiData
                    // for the consumer.
                    GsonUtils.fromJson<BaseBean<YunShiData>>(m, object : TypeToken<BaseBean<YunShiData>>() {}.type)
                }
            }.onData(dataConsumer { data: YunShiData ->
                baziData.postValue(data)
            })?.onCheckError { }
        }
    }
}
