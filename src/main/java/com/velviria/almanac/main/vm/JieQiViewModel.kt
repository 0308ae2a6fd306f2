/*
 * Fetches the solar-term details for one map id from the fees host and publishes them through
 * termsDetails while driving the inherited loading state. loadTermsDetails builds signed GET
 * headers and the map_id parameter, runs the request inside doIOResult, and hands the wrapped
 * result to handleResult. On success the inner details object goes to the LiveData; errors go to
 * pullErrorConsumer.
 */
package com.velviria.almanac.main.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import ad.home.TermsDetails
import terms.TermsDetailsWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class JieQiViewModel: LoadingViewModel() {

    val termsDetails = MutableLiveData<TermsDetails>()

    fun loadTermsDetails(mapId: String?) {
        // A null or blank id returns at once, so loading() is never called and the loading state
        // stays as it was.
        if (mapId == null || mapId.isBlank()) return
        doUILaunch {
            loading()
            // The headers are signed for the same host, GET method and path as the URL built
            // below, so the path string must change in both places together.
            val result = doIOResult {
                val httpHeaders = PayHeaderBuilder.createHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/fees/lhl/solar/term")
                val httpParams = HttpParams()
                httpParams.put("map_id", mapId)
                httpHeaders.put(ApiClient.buildHeadersFromParams())

                val logRequest = HttpRequestHub.get<BaseBean<TermsDetailsWrapper>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + "/fees/lhl/solar/term")
                // execute() runs synchronously inside this block, so the continuation is always
                // resumed once, with the body or an error, before the block returns.
                suspendCancellableCoroutine<BaseBean<TermsDetailsWrapper>> { continuation ->
                    val type = object : TypeToken<BaseBean<TermsDetailsWrapper>>() {}.type
                    logRequest.params(httpParams)
                    logRequest.headers(httpHeaders)
                    logRequest.converter(JsonConverter<BaseBean<TermsDetailsWrapper>>(type))
                    val response = logRequest.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response or one without its own exception fails with
                        // UnknownError, so the caller always sees a failure.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            result.handleResult(
                dataConsumer<TermsDetailsWrapper> {
                    // A success whose wrapper has no details throws instead, so termsDetails keeps
                    // its old value and loadingSuccess is skipped.
                    val data = it.details ?: throw DataCheckException(code = 1006)
                    termsDetails.value = data
                    loadingSuccess()
                },
                pullErrorConsumer()
            )
        }
    }
}
