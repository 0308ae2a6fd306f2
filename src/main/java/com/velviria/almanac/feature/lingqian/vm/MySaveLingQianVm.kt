/*
 * Fetches one page of saved lingqian entries and publishes that page's list to mLingQianList.
 * loadData gets the page number from getLoadPage(isRefresh) and sends it with the page size as
 * request parameters. It runs the request synchronously inside a suspend block and passes the
 * result to handleResult, which reports success or failure through consumers that receive the same
 * isRefresh and isPull flags.
 */
package com.velviria.almanac.feature.lingqian.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.PageBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.lingqian.bean.MyLingQian
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MySaveLingQianVm : LoadingViewModel() {
    val mLingQianList = MutableLiveData<List<MyLingQian?>?>()

    /**
     * pageSize defaults to 10 and is sent as the size parameter.
     */
    fun loadData(isRefresh: Boolean, isPull: Boolean, pageSize: Int = 10) {
        doUILaunch {
            val result = doIOResult {
                val page = getLoadPage(isRefresh)
                val params = HttpParams()
                params.put("userId", "")
                params.put("page", page)
                params.put("size", pageSize)
                val request = HttpRequestHub.get<BaseBean<PageBean<MyLingQian>>>(ApiClient.getBaseUrl() + "/qianwen/list")
                suspendCancellableCoroutine<BaseBean<PageBean<MyLingQian>>> { continuation ->
                    val type = object : TypeToken<BaseBean<PageBean<MyLingQian>>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<PageBean<MyLingQian>>>(type))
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
            handleResult(result, dataConsumer { data: PageBean<MyLingQian> ->
                mLingQianList.value = data.list
                // When pager is missing, the expression yields false, so the load reports that
                // there is no next page.
                pullSuccess(isRefresh, isPull, data.pager?.hasNext() ?: false)
            }, pullErrorConsumer(isRefresh, isPull))
        }
    }
}
