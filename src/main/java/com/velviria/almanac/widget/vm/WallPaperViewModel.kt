/*
 * Fetches the wallpaper category list from the server and publishes it through LiveData.
 * getWallPaperList launches on the UI scope and runs a blocking GET on the IO side. On success it
 * posts the list and marks loading done; errors go to the shared error consumer.
 * getWallPaperByType flattens the wallpapers of the categories that match one type.
 */
package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.base.bean.WallPaperListBean
import com.velviria.almanac.coroutine.other.onError
import com.velviria.almanac.coroutine.other.onSuccess
import com.velviria.almanac.mvvm.LoadingViewModel

import convert.JsonConverter

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class WallPaperViewModel : LoadingViewModel() {


    val wallPaperList = MutableLiveData<List<WallPaperListBean>>()

    val itemList = MutableLiveData<List<Any>>()


    /**
     * 获取网页数据
     */
    fun getWallPaperList() {
        doUILaunch {
            doIOResult {
                val headers = PayHeaderBuilder.buildHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/app_component/wallpaper/list/v2")
                val params = HttpParams()
                val request = OkGo.get<BaseBean<List<WallPaperListBean>>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + "/app_component/wallpaper/list/v2")
                // 同步执行请求，并以结果恢复协程
                suspendCancellableCoroutine<BaseBean<List<WallPaperListBean>>> { continuation ->
                    val type = object : TypeToken<BaseBean<List<WallPaperListBean>>>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<BaseBean<List<WallPaperListBean>>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or a failed one without an exception, still fails, with
                        // UnknownError.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onSuccess(dataConsumer { data: List<WallPaperListBean> ->
                wallPaperList.postValue(data)
                loadingSuccess()
            })?.onError(pullErrorConsumer())
        }

    }

    /**
     * Concatenates, in list order, the wallpapers of every category whose type equals the
     * argument; a null type matches only categories with a null type, and null inner lists are
     * skipped.
     */
    private fun getWallPaperByType(type: Int?, list: List<WallPaperListBean>): List<WallPaper> {
        val walls = ArrayList<WallPaper>()
        list.forEach {
            if (it.type == type) {
                it.list?.let { lwall ->
                    walls.addAll(lwall)
                }
            }
        }
        return walls
    }
}
