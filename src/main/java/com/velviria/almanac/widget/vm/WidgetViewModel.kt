/*
 * Fetches widget blocks from the widget/block endpoint and turns the item groups of the block
 * whose sign matches into list rows, which it publishes through itemList. getWidgetList builds
 * query parameters and signed headers inside doIOResult and runs the request synchronously,
 * handing the body or the exception back to the suspended caller. The result then goes to
 * checkError. On success, each group is classified by getWidgetListType, and the returned type
 * picks which binder row class wraps it. A non-null return from checkError is passed on to
 * handleError.
 */
package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.bean.WidgetListBean
import com.velviria.almanac.coroutine.other.checkError
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.widget.adapter.Widget1Binder
import com.velviria.almanac.widget.adapter.Widget2Binder
import com.velviria.almanac.widget.adapter.WidgetCalendarItemBinder
import com.velviria.almanac.widget.adapter.WidgetWeatherItemBinder
import com.velviria.almanac.widget.adapter.WidgetYiJiItemBinder
import com.talvavan.pay.http.PayHeaderBuilder
import convert.JsonConverter
import config.AppConfig
import http.HttpRequestHub
import user.UserManager
import kotlinx.coroutines.suspendCancellableCoroutine

class WidgetViewModel : LoadingViewModel() {

    /**
     * Replaced with a freshly built list after every successful load. It holds row objects of
     * several binder classes, hence List<Any>.
     */
    val itemList = MutableLiveData<List<Any>>()

    companion object {

        // Codes returned by getWidgetListType. That method returns -1 for any shape it does not
        // support, and such groups get no row.
        const val ITEM_TYPE_1 = 1
        const val ITEM_TYPE_2 = 2
        const val ITEM_TYPE_3 = 3
        const val ITEM_TYPE_4 = 4
        const val ITEM_TYPE_5 = 5
    }

    /**
     * 根据数据信息，返回对应的类型，目前固定几种：
     *
     * type 1: 1*2 2*1 （兼容）
     * type 2: 1*1 1*1 1*1 8*1
     * type 3: 4*4 4*4 4*4 4*4
     * type 4: 4*2 *1 *1 *1 *1
     * type 5: 3*5 9*3
     */
    private fun getWidgetListType(list: List<WidgetItemBean>?): Int {
        // Two entries are judged by the pair of their sizes. For example, 1 and 2 in either order
        // give type 1, 4 and 4 give type 4, 1 and 1 give type 2, and 3 and 5 in either order give
        // type 5. Any other pair ends at the final return of -1.
        if (list != null && list.size == 2) {
            val size1 = list[0].size
            val size2 = list[1].size

            val notType11 = size1 == 1 && size2 == 2
            val notType12 = size1 == 2 && size2 == 1
            val type2 = size1 == 4 && size2 == 4
            val type3 = size1 == 1 && size2 == 1
            val type4 = size1 == 3 && size2 == 5
            val type41 = size2 == 3 && size1 == 5

            if (notType11 || notType12) {
                // 1*2横向 2*1竖向
                return ITEM_TYPE_1
            } else if (type2) {
                // 4*2
                return ITEM_TYPE_4
            } else if (type3) {
                // 1*1
                return ITEM_TYPE_2
            } else if (type4 || type41) {
                // 3*5 9*3
                return ITEM_TYPE_5
            }
        }

        // Three entries must all share size 1 (type 2) or all share size 3 (type 3). Mixed sizes
        // return -1.
        if (list != null && list.size == 3) {
            val b1 = list[0].size == 1
            val b2 = list[1].size == 1
            val b3 = list[2].size == 1

            val b4 = list[0].size == 3
            val b5 = list[1].size == 3
            val b6 = list[2].size == 3

            if (b1 && b2 && b3) {
                // 1*1三个
                return ITEM_TYPE_2
            } else if (b4 && b5 && b6) {
                // 4*4三个
                return ITEM_TYPE_3
            }
        }

        // A single entry's size maps straight onto the type codes 1 to 4. A null list, and any
        // other count of entries, skips every check and returns -1.
        if (list != null && list.size == 1) {
            return when (list[0].size) {
                1 -> {
                    // 1*1
                    ITEM_TYPE_1
                }
                2 -> {
                    // 8*1
                    ITEM_TYPE_2
                }
                3 -> {
                    // 4*4
                    ITEM_TYPE_3
                }
                4 -> {
                    // 4*2
                    ITEM_TYPE_4
                }
                else -> {
                    -1
                }
            }
        }

        // 其他不支持的类型
        return -1
    }

    fun getWidgetList(sign: String? = null) {
        doUILaunch {
            val result = doIOResult {
                val params = HttpParams()
                params.put("region", AppConfig.codeToRegion(AppConfig.channel))
                params.put("sign", sign)
                // A stored language of 0 means none was chosen, so the application's default
                // language is converted instead.
                params.put("language",
                        if (0 == AppConfig.languageIndex)
                            AppConfig.codeToLanguage(AppConfig.getDefaultLanguage(AlmanacApplication.getInstance()))
                        else
                            AppConfig.codeToLanguage(AppConfig.languageIndex)
                )

                val userId = UserManager.getInstance().getUserInfo()?.userId
                // user_id is sent only for a non-blank id, so requests without a logged-in user
                // omit the key entirely.
                if (userId.isNullOrBlank().not()) {
                    params.put("user_id", userId)
                }

                // The signature covers the host, the GET method and this exact path. It must stay
                // identical to the path in the URL below, or the signed headers will not describe
                // the request actually sent.
                val mapHeaders: HttpHeaders? =
                        PayHeaderBuilder.buildHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/app_component/widget/block")

                val request = HttpRequestHub
                        .get<BaseBean<List<WidgetListBean>>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}/app_component/widget/block")

                // 同步执行请求，并把结果或异常交给挂起调用方
                suspendCancellableCoroutine<BaseBean<List<WidgetListBean>>> { continuation ->
                    val type = object : TypeToken<BaseBean<List<WidgetListBean>>>() {}.type
                    // Parameters, headers and the JSON converter must all be set before execute()
                    // on the next lines, which blocks until the response arrives.
                    request.params(params)
                    if (mapHeaders != null) {
                        request.headers(mapHeaders)
                    }
                    request.converter(JsonConverter<BaseBean<List<WidgetListBean>>>(type))
                    val response = request.adapt().execute()
                    // A null or unsuccessful response resumes with its exception, or with
                    // UnknownError when none exists, so the caller always receives a Result.
                    if (response != null && response.isSuccessful) {
                        continuation.resumeWith(Result.success(response.body()))
                    } else {
                        continuation.resumeWith(Result.failure(response?.exception ?: UnknownError()))
                    }
                }
            }

            checkError(result, dataConsumer {
                val dataList: MutableList<Any> = ArrayList()
                for (bean in it) {
                    // Only blocks whose sign equals the requested one are used. With a null sign,
                    // this matches only blocks whose sign is also null.
                    if (sign == bean.sign) {
                        val beanList = bean.list
                        if (beanList != null) {
                            for (itemBean in beanList) {
                                val listType = getWidgetListType(itemBean)
                                // A group classified as -1 matches no branch and is dropped
                                // without any error.
                                when (listType) {
                                    ITEM_TYPE_1 -> dataList.add(Widget1Binder.Widget1Row(itemBean))
                                    ITEM_TYPE_2 -> dataList.add(Widget2Binder.Widget2Row(itemBean))
                                    ITEM_TYPE_3 -> dataList.add(WidgetWeatherItemBinder.WidgetWeatherRow(itemBean))
                                    ITEM_TYPE_4 -> dataList.add(WidgetCalendarItemBinder.WidgetCalendarRow(itemBean))
                                    ITEM_TYPE_5 -> dataList.add(WidgetYiJiItemBinder.WidgetYiJiRow(itemBean))
                                }
                            }
                        }
                    }
                }
                // LiveData's value setter must run on the main thread, so this consumer relies on
                // running there. The list is published even when empty.
                itemList.value = dataList
                loadingSuccess()
            })?.let {
                handleError(it, pullErrorConsumer())
            }
        }
    }
}
