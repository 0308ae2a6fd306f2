/*
 * Fetches the day's omen list over HTTP and publishes it through mFolkloreList. loadData starts a
 * UI coroutine, runs the GET inside doIOResult, turns the blocking OkGo call into a suspend
 * result, then handleResult either stores the list and marks loading as finished or hands the
 * error to pullErrorConsumer. Every call sends a fresh request; the screen calls it on start and
 * on each retry.
 */
package com.velviria.almanac.feature.folklore.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FolkloreMainVm : LoadingViewModel() {

    val mFolkloreList = MutableLiveData<List<OmenData>>()

    fun loadData() {
        doUILaunch {
            doIOResult {
                val httpParams = HttpParams().apply {
                    // Sent as a request parameter with every fetch.
                    put("encryption", "no")
                }
                val request = OkGo.get<BaseBean<List<OmenData>>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}/algorithm/omen/day")
                // Runs the request synchronously and hands its body or error to the coroutine
                suspendCancellableCoroutine<BaseBean<List<OmenData>>> { continuation ->
                    val type = object : TypeToken<BaseBean<List<OmenData>>>() {}.type
                    request.params(httpParams)
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2L)
                    request.converter(JsonConverter<BaseBean<List<OmenData>>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or one with no stored exception, still fails with
                        // UnknownError, so the caller always gets either a body or a thrown error.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.handleResult(dataConsumer { result: List<OmenData> ->
                mFolkloreList.value = result
                // Comes after the list is set, so the loading view clears only once data is in
                // place.
                loadingSuccess()
            }, pullErrorConsumer(true))
        }
    }
}
