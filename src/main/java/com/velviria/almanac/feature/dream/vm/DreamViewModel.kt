/*
 * Loads the main dream data from a remote endpoint and publishes it through dreamData. loadData
 * starts a UI-scoped launch, runs a blocking HTTP request inside doIOResult, and passes the
 * outcome to handleResult. handleResult sends a successful body to the data consumer and a failure
 * to the pull-error consumer.
 */
package com.velviria.almanac.feature.dream.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.dream.DreamMainData
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DreamViewModel : LoadingViewModel() {
    /**
     * Stays empty until a loadData call succeeds, then holds the latest payload for observers.
     */
    val dreamData: MutableLiveData<DreamMainData> = MutableLiveData()

    fun loadData() {
        doUILaunch {
            doIOResult {
                val params = HttpParams()
                // Every request for this data sends encryption set to no.
                params.put("encryption", "no")
                val request = HttpRequestHub.get<BaseBean<DreamMainData>>(ApiClient.buildUrl(
                    ApiClient.getFxzHost()) + "/algorithm/tool/jiemeng/title")
                // Runs the request synchronously, cached for the current day
                suspendCancellableCoroutine { continuation ->
                    val dreamType = object : TypeToken<BaseBean<DreamMainData>>() {}.type
                    request.params(params)
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2)
                    request.converter(JsonConverter<BaseBean<DreamMainData>>(dreamType))
                    // execute() blocks the calling thread, so it must stay inside the IO block;
                    // the continuation is resumed before suspendCancellableCoroutine returns.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response or an unsuccessful one ends in an exception, with
                        // UnknownError when none is attached, so handleResult takes its error
                        // path.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.handleResult(dataConsumer {
                // value is assigned directly, which LiveData allows only on the main thread.
                dreamData.value = it
                loadingSuccess()
            }, pullErrorConsumer())

        }
    }
}
