/*
 * Searches dreams by a title keyword and posts the resulting list to mSearchDreamData for the
 * screen to observe. loadData builds the request and suspends until it finishes. On success it
 * publishes the list and then calls loadingSuccess, and failures go to pullErrorConsumer.
 */
package com.velviria.almanac.feature.dream.vm

import androidx.lifecycle.MutableLiveData
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 解梦 - 搜索 vm
 */
class DreamSearchViewModel : LoadingViewModel() {

    //搜索的解梦数据 LiveData
    val mSearchDreamData = MutableLiveData<List<Dream>>()

    fun loadData(keyword: String) {
        doUILaunch {
            // The keyword goes out unchanged as title, with encryption=no, to the search path on
            // the ApiClient host.
            doIOResult {
                HttpParams().apply {
                    put("encryption", "no")
                    put("title", keyword)
                }.let { params ->
                    val request = HttpRequestHub.get<BaseBean<List<Dream>>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + "/algorithm/tool/jiemeng/search")
                    suspendCancellableCoroutine<BaseBean<List<Dream>>> { continuation ->
                        request.params(params)
                        // The type token keeps the generic List<Dream> type for JsonConverter.
                        request.converter(JsonConverter<BaseBean<List<Dream>>>(DreamSearchTypeToken().type))
                        val response = request.adapt().execute()
                        // 请求失败时以异常结束
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body)
                        } else {
                            // Falls back to UnknownError when there is no response or it carries
                            // no exception.
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }

            }.handleResult(dataConsumer {
                // Each search replaces the whole list; no earlier results are kept.
                mSearchDreamData.value = it
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }


}
