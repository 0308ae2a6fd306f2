/*
 * Loads desktop widget data for a sign and publishes it through two LiveData fields, on top of the
 * loading state inherited from LoadingViewModel. Each loader launches a UI coroutine and runs the
 * request inside doIOResult. It hands data to a dataConsumer through dispatchResult, and failures
 * reach pullErrorConsumer through dispatchError, which turns them into an error pullState. The
 * config loader reports success through loadingSuccess, and the detail loader marks pullState as
 * loading before it starts.
 */
package com.velviria.almanac.mvvm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.coroutine.other.dispatchError
import com.velviria.almanac.coroutine.other.dispatchResult
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class BaseWidgetViewModel : LoadingViewModel() {

    /**
     * 小组件详情配置信息
     */
    val widgetDetail = MutableLiveData<WidgetItemBean>()

    /**
     * 当前使用的桌面小组件配置参数
     */
    val widgetConfig = MutableLiveData<WidgetConfig>()

    /**
     * The stored WidgetConfig pairs the requested sign with the returned data, so observers know
     * which widget it belongs to. loadingSuccess then resets currentPage to 1 and shows content.
     */
    fun loadWidgetConfig(sign: String) {
        doUILaunch {
            doIOResult {
                ApiClient.getWidgetConfig(sign)
            }.dispatchResult(dataConsumer {
                widgetConfig.value = WidgetConfig(sign, it)
                loadingSuccess()
            })?.dispatchError(pullErrorConsumer())
        }
    }

    fun loadWidgetDetail(sign: String?) {
        // A null or blank sign returns before loading(), so neither pullState nor widgetDetail
        // changes.
        if (sign.isNullOrBlank()) return
        loading()
        doUILaunch {
            doIOResult {
                // The headers are built from this path and the GET method, so the URL and method
                // used below must stay in step with them.
                val path = "/app_component/widget/one"
                val headers =
                    PayHeaderBuilder.buildHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), path)
                val params = HttpParams().apply {
                    put("sign", sign)
                }
                //访问地址
                val request = HttpRequestHub.get<BaseBean<WidgetItemBean>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}$path")
                // Wraps the blocking execute() call so its outcome resumes the coroutine. A
                // successful response resumes with the parsed body; anything else resumes with the
                // response's exception, or with UnknownError when the response is null or carries
                // no exception.
                suspendCancellableCoroutine<BaseBean<WidgetItemBean>> { continuation ->
                    val type = object : TypeToken<BaseBean<WidgetItemBean>>() {}.type
                    request.params(params)                                              //参数设置
                    // Headers are attached only when the builder returned some.
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<BaseBean<WidgetItemBean>>(type))    //JSON转换器
                    val response = request.adapt()                                      //适配为OkGo请求对象
                        .execute()                                                      //执行同步网络请求
                    if (response != null && response.isSuccessful) {                    //请求成功
                        continuation.resume(response.body())                            //请求解析的数据对象
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.dispatchResult(dataConsumer {
                widgetDetail.value = it
            })?.dispatchError(pullErrorConsumer())
        }
    }
}
