/*
 * Posts a form request for offering-prop data of one type, converts the JSON body into a
 * BuddhaPropBean, and wraps the outcome in a CoroutineResultBean. The request is built first:
 * params, optional headers, then the converter. It is then executed synchronously inside
 * suspendCoroutine. Each path resumes the continuation: a usable body, a server error, a null
 * response, or a thrown exception.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import app.consts.Constants
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import com.velviria.almanac.base.ext.getResString
import http.HttpRequestHub
import http.ErrorParser
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropBean
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager

class BuddhaPropLoader(private val type: Int) {
    suspend operator fun invoke(): CoroutineResultBean<BuddhaPropBean> {
        val params = HttpParams()
        params.put("ak", "YOUR_AK")
        params.put("ar", "YOUR_AR")
        params.put("as", "YOUR_AS")
        // The constructor's Int is used here; the local declared below shadows it afterwards.
        params.put("type", type)

        params.put("flag",  "v8")
        params.put("app_type", "1")


        //放入Header
        val header = PlusNetManager.buildHeaders()
        val httpLru = HttpRequestHub.post<BuddhaPropBean>(Constants.QIFU_GONGPING_LIST)
        // From here on, type means the reflected Type that JsonConverter needs to build
        // BuddhaPropBean, not the Int request type.
        val type: Type = object : TypeToken<BuddhaPropBean?>() {}.type
        httpLru
            .params(params)
            .apply {
                // Headers are attached only when buildHeaders returns non-null; otherwise the
                // request goes out with params alone.
                header?.let {
                    headers(it)
                }
            }
            .converter(JsonConverter<BuddhaPropBean>(type))
        return suspendCoroutine { cont ->
            try {
                val response = httpLru.adapt().execute()
                if (response != null) {
                    // Success needs both a successful status and a non-null body; a successful
                    // response without a body falls through to ErrorParser.
                    if (response.isSuccessful() && response.body() != null) {
                        cont.resume(CoroutineResultBean(response.body(), true))
                    } else {
                        val errorBean = ErrorParser.parse(response)
                        cont.resume(
                            CoroutineResultBean(
                                null,
                                false,
                                errorBean.errMsg,
                                errorBean.errCode
                            )
                        )
                    }
                } else {
                    // With no response and no server message, the caller gets the localized
                    // generic data-error text and code -1, the same result as the catch branch.
                    cont.resume(CoroutineResultBean(null, false, getResString(R.string.alc_data_error), -1))
                }
            } catch (e:Exception) {
                e.printStackTrace()
                cont.resume(CoroutineResultBean(null, false, getResString(R.string.alc_data_error), -1))
            }

        }
    }
}
