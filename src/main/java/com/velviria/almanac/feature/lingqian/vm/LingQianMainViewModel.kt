/*
 * Fetches the lingqian list from the server and publishes it through two LiveData streams.
 * loadData stores the fetched LingQianData in lingQianData, then calls postOldListChange, which
 * reads that stored value back to build a flat entry list for lingQianOldData, so the second step
 * depends on the first being set.
 */
package com.velviria.almanac.feature.lingqian.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import com.velviria.almanac.feature.lingqian.bean.LingQianDetail
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LingQianMainViewModel : LoadingViewModel() {

    val lingQianData = MutableLiveData<LingQianData?>()
    /**
     * A flat list rebuilt from lingQianData's groups, where each entry carries its group name in
     * parentType.
     */
    val lingQianOldData = MutableLiveData<List<LingQianDetailX?>?>()

    // Flattens the entries of every group into one list, tagging each entry with its group name
    private fun postOldListChange() {
        val items = mutableListOf<LingQianDetailX>()
        lingQianData.value?.lao?.forEach { detail: LingQianDetail ->
            detail.list?.forEach {
                it.parentType = detail.name
                items.add(it)
            }
        }
        // The list is always replaced, so a null value or null lao yields an empty list. Two
        // groups of 2 and 3 entries give 5 items in group order.
        lingQianOldData.value = items
    }

    fun loadData() {
        doUILaunch {
            val result = doIOResult {
                val params = HttpParams()
                params.put("version", "v2")
                val request = HttpRequestHub.get<BaseBean<LingQianData>>(ApiClient.getBaseUrl() + "/lingqian/list")
                suspendCancellableCoroutine<BaseBean<LingQianData>> { continuation ->
                    val type = object : TypeToken<BaseBean<LingQianData>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<LingQianData>>(type))
                    // The request runs synchronously inside the suspend block, so the continuation
                    // is resumed before the block returns.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null or failed response resumes with its exception, or with
                        // UnknownError when it carries none.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            handleResult(result, dataConsumer { data: LingQianData ->
                lingQianData.value = data
                // This call must follow the assignment above, because the flattening reads
                // lingQianData.value.
                postOldListChange()
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }
}
